/*
 * Opens a new, empty LayoutBuilderFrame each time the action fires. The frame is sized by pack and
 * offset from the active window before it is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NewFileAction extends AbstractAction {
    public static NewFileAction instance = new NewFileAction();

    public LayoutBuilderFrame window = null;

    public void actionPerformed(ActionEvent evt) {
        LayoutBuilderFrame lbf = new LayoutBuilderFrame();
        // pack comes first so that the frame has its size before cascadeWindow positions it.
        lbf.pack();
        SwingUtils.cascadeWindow(BaseFrame.getActiveWindow(), lbf);
        lbf.show();
    }

    private NewFileAction() {
	super("New");
        putValue(ACCELERATOR_KEY, ToolbarShortcuts.newShortcut);
    }

    public NewFileAction(LayoutBuilderFrame o) {
	this();
        window = o;
    }
}
