/*
 * A shared toggle action shows or hides one palette window of component kinds, building it lazily
 * on first show. The action's selected state and the window's visibility track each other. The
 * action shows or hides the window, and closing the window from its title bar deselects the
 * action. showPalette can also be called directly and selects the toggle itself.
 */
package unnamed;

import com.evsario.layoutbuilder.LayoutBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class PaletteAction extends ToggleAction {

	public static PaletteAction instance;
	public PaletteFrame paletteFrame;

    static {
        instance = new PaletteAction();
    }
	
	public static PaletteAction getInstance() {
		return instance;
	}

    public void actionPerformed(ActionEvent actionevent) {
        super.actionPerformed(actionevent);
        // isSelected() is read after the superclass handler. A selected state shows a window that
        // is missing or hidden, and a deselected state hides a showing one.
        if(isSelected() && (paletteFrame == null || !paletteFrame.isShowing()))
            showPalette(BaseFrame.getActiveFrame());
        else
        if(!isSelected() && paletteFrame.isShowing())
            paletteFrame.hide();
    }

    public void showPalette(JFrame jframe) {
        if(paletteFrame == null) {
            // The palette is filled from LayoutBuilder's component kinds once, at creation; later
            // shows reuse the same window.
            ComponentPalette componentpalette = new ComponentPalette(LayoutBuilder.getComponentKinds());
            paletteFrame = new PaletteFrame("Palette", componentpalette);
            paletteFrame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent windowevent) {
                    // Deselects the action so it matches the closed window.
                    setSelected(false);
                }
            });
            paletteFrame.pack();
        }
        // The window is aligned to the east-top of the given frame only when one is supplied.
        if(jframe != null)
            SwingUtils.alignWindow(jframe, paletteFrame, AlignmentConstants.EAST_TOP.intValue());
        paletteFrame.show();
        setSelected(true);
    }

    /**
     * The constructor is public, so instances besides the shared one can be created, each with its
     * own palette window.
     */
    public PaletteAction() {
        super("Palette");
        paletteFrame = null;
        putValue(ACCELERATOR_KEY, ToolbarShortcuts.renameShortcut);
    }
}
