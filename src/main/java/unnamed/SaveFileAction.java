/*
 * Saves the target frame's layout in place when the frame already has a layout file, and otherwise
 * runs Save As on that same frame. The frame is the one passed to the constructor, or else the
 * main window found when the action fires.
 */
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
        LayoutBuilderFrame lbFrame = null;
        if (window != null) {
            lbFrame = window;
        } else {
            lbFrame = LayoutBuilder.findMainWindow();
        }
        
        if (lbFrame != null) {
            // A frame with no layout file goes to Save As, on the same frame.
            if (lbFrame.hasLayoutFile()) {
                lbFrame.save();
            } else {
                // A new SaveAsFileAction bound to lbFrame is used instead of the shared instance,
                // so Save As acts on this frame even when it is not the main window.
                new SaveAsFileAction(lbFrame).actionPerformed(evt);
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
