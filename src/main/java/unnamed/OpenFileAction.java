package unnamed;

import com.evsario.layoutbuilder.LayoutBuilder;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

public class OpenFileAction extends AbstractAction {
    public static OpenFileAction instance = new OpenFileAction();

    public LayoutBuilderFrame window = null;

    public void actionPerformed(ActionEvent evt) {
        // Cancelling the chooser returns null, and nothing happens.
        File f = SwingUtils.chooseFileToOpen("LayoutBuilder", "Oculus Layout", "olb");
        if (f != null) {
            LayoutBuilderFrame lbFrame = null;
            // A bound frame takes precedence; otherwise the main window is used, which may also be
            // null.
            if (window != null) {
                lbFrame = window;
            } else {
                lbFrame = LayoutBuilder.findMainWindow();
            }

            // If we don't have a window, or the window is modified, pop up a new empty window.
            if (lbFrame == null || lbFrame.isModified()) {
                lbFrame = new LayoutBuilderFrame();
                lbFrame.pack();
                // The new frame is switched to edit mode and shown before the layout is loaded
                // into it.
                lbFrame.setEditMode(true);   
                lbFrame.show();
            }
            
            // now, the lbFrame is all set; place the file into it.
            lbFrame.loadLayout(f);
        }
    }

    private OpenFileAction() {
	super("Open...");
        putValue(ACCELERATOR_KEY, ToolbarShortcuts.openShortcut);
    }

    public OpenFileAction(LayoutBuilderFrame o) {
	this();
        window = o;
    }
}
