package unnamed;

import com.evsario.layoutbuilder.LayoutBuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SaveFileAction extends AbstractAction {
    public static SaveFileAction instance = new SaveFileAction();

    public LayoutBuilderFrame window = null;
    
    //-------------------------
    // public methods
    //-------------------------
    
    public void actionPerformed(ActionEvent evt) {
        // A bound frame takes precedence over the main window; with neither, nothing is saved.
        LayoutBuilderFrame lbFrame = null;
        if (window != null) {
            lbFrame = window;
        } else {
            lbFrame = LayoutBuilder.findMainWindow();
        }
        
        if (lbFrame != null) {
            // A frame with no layout file goes to Save As. The shared instance has no window of
            // its own, so it targets the main window, not this action's window.
            if (lbFrame.hasLayoutFile()) {
                lbFrame.save();
            } else {
                SaveAsFileAction.getInstance().actionPerformed(evt);
            }
        }
    }

    //-------------------------
    // constructors
    //--------------------------
    
    private SaveFileAction() {
	super("Save");
        putValue(ACCELERATOR_KEY, ToolbarShortcuts.saveShortcut);
    }

    public SaveFileAction(LayoutBuilderFrame o) {
	this();
        window = o;
    }
}
