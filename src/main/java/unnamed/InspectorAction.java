/*
 * A single shared toggle action shows or hides one inspector window, creating it lazily on first
 * show. The toggle state and the window's visibility are kept in step from both directions:
 * invoking the action shows or hides the window, and closing the window from its title bar clears
 * the toggle. showInspector can also be called directly with a frame to align against, and it
 * selects the toggle itself.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class InspectorAction extends ToggleAction {

	public static InspectorAction instance;
    public InspectorWindow inspectorFrame;

    static {
        instance = new InspectorAction();
    }
    
    public static InspectorAction getInstance() {
        return instance;
    }

    public void actionPerformed(ActionEvent actionevent) {
        super.actionPerformed(actionevent);
        // isSelected() is read after the superclass handler has run. A selected state shows the
        // window if it was never built or is hidden; a deselected state hides it if it is showing.
        if(isSelected() && (inspectorFrame == null || !inspectorFrame.isShowing()))
            showInspector(BaseFrame.getActiveFrame());
        else
        if(!isSelected() && inspectorFrame.isShowing())
            inspectorFrame.hide();
    }

    public void showInspector(JFrame jframe) {
        if(inspectorFrame == null)
        {
            inspectorFrame = new InspectorWindow("Inspector");
            inspectorFrame.setCustomSize(new Dimension(500, 400));
            inspectorFrame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent windowevent) {
                    // Clears the selected state so the toggle matches the window that the user
                    // just closed.
                    setSelected(false);
                }
            });
            inspectorFrame.pack();
        }
        // With a null frame, alignment is skipped and the window appears wherever it last was or
        // defaults to.
        if(jframe != null) {
            SwingUtils.alignWindow(jframe, inspectorFrame, 40);
        }
        inspectorFrame.show();
        // Selecting here also covers callers that open the inspector through showInspector rather
        // than through the action.
        setSelected(true);
    }

    private InspectorAction() {
        super("Inspector");
        inspectorFrame = null;
        putValue(ACCELERATOR_KEY, ToolbarShortcuts.infoShortcut);
    }
}
