/*
 * A single shared action lazily builds the about window on first use, packs it once, and on every
 * call centers it over the active frame and shows it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AboutAction
    extends AbstractAction {

	public static AboutAction instance = new AboutAction();
    public AboutWindow aboutDialog;

    {
        aboutDialog = null;
    }

	public static AboutAction getInstance() {
		return instance;
	}

    public void actionPerformed(ActionEvent actionevent) {
        if(aboutDialog == null) {
            aboutDialog = new AboutWindow();
            aboutDialog.pack();
        }
        // The window is re-centered on each call, so it follows whichever frame is active at that
        // moment.
        SwingUtils.centerOver(BaseFrame.getActiveFrame(), aboutDialog);
        aboutDialog.show();
    }

    private AboutAction() {
        super("About...");
    }
}
