/*
 * Asks for a layout file name and saves the target frame's layout under it. The target is the
 * frame passed to the constructor, or for the shared instance the main window found at run time.
 * With no frame, or a null file from the chooser, nothing happens.
 */
package unnamed;

import com.evsario.layoutbuilder.LayoutBuilder;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

public class SaveAsFileAction extends AbstractAction {
    public static SaveAsFileAction instance = new SaveAsFileAction();
    public static SaveAsFileAction getInstance() { return instance; }

    public LayoutBuilderFrame window = null;

    public void actionPerformed(ActionEvent evt) {
        LayoutBuilderFrame lbFrame = null;
        // The shared instance has no window, so it falls back to findMainWindow each time it runs.
        if (window != null) {
            lbFrame = window;
        } else {
            lbFrame = LayoutBuilder.findMainWindow();
        }

        if (lbFrame != null) {
            File layoutFile = SwingUtils.chooseFileToSave("LayoutBuilder", "Oculus Layout", "olb");
            if (layoutFile != null) {
                // now, save the file.
                lbFrame.saveLayoutAs(layoutFile);
            }
        }
    }

    private SaveAsFileAction() {
	super("Save as...");
    }

    public SaveAsFileAction(LayoutBuilderFrame o) {
	this();
        window = o;
    }
}
