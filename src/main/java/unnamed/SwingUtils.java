/*
 * Static helpers for a Swing application: menu items, highlight colours, a one-time probe for the
 * javax.vecmath classes, and modal message and option dialogs that show String messages as HTML
 * labels with the application icon. It also keeps file choosers cached by key, does string
 * replacement, and places windows. The placement helpers centre a window on its screen or over a
 * parent, cascade it, or align it by AlignmentConstants codes, and the last two clamp the result
 * to the parent's screen bounds. The shared static state is the j3d flags, the chooser map and the
 * cached home directory.
 */
package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.image.Icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SwingUtils implements AlignmentConstants {
    
    /**
     * Mixes one part yellow with three parts white on each channel. Red is (255+765)/4 = 255,
     * green 255, blue (0+765)/4 = 191, giving a pale yellow.
     */
    public static Color highlightColor = new Color((Color.yellow.getRed()+Color.white.getRed()*3)/4, (Color.yellow.getGreen()+Color.white.getGreen()*3)/4, (Color.yellow.getBlue()+Color.white.getBlue()*3)/4);
    /**
     * Read once when the class is initialised, so a later look-and-feel change does not update it.
     */
    public static Color textBackground = UIManager.getColor("TextField.background");
    
    /**
     * On Mac, a radio-button item is built with the check-box check icon. The UIManager default is
     * swapped only around the constructor, because the item's UI reads it then, and the previous
     * value is restored afterwards. Other platforms get a plain check-box item.
     */
    public static JMenuItem createMenuItem(Action action) {
        JMenuItem toRet = null;
        
        if (KeyModifiers.isMac()) {
            Object saveIcon = UIManager.get("RadioButtonMenuItem.checkIcon");
            UIManager.put("RadioButtonMenuItem.checkIcon", UIManager.get("CheckBoxMenuItem.checkIcon"));
            toRet = new JRadioButtonMenuItem(action);
            UIManager.put("RadioButtonMenuItem.checkIcon", saveIcon);
        }
        else {
            toRet = new JCheckBoxMenuItem(action);
        }
        return toRet;
    }
    
    /**
     * Turning the highlight off sets textBackground, not whatever background the component had
     * before.
     */
    public static void setHighlighted(Component component, boolean highlighted) {
        if (highlighted) {
            component.setBackground(highlightColor);
        }
        else {
            component.setBackground(textBackground);
        }
    }
    
    /**
     * j3dAvailable is meaningful only once j3dChecked is true. Read it through isJ3DAvailable.
     */
    public static boolean j3dAvailable = false;
    public static boolean j3dChecked = false;
    
    /**
     * Probes for the class once and caches the answer for later calls. On success it also switches
     * every popup menu to heavyweight windows, a global Swing setting.
     */
    public static boolean isJ3DAvailable() {
        if (!j3dChecked) {
            // The flag is set before the probe, so a failed probe is never retried and the warning
            // is logged at most once.
            j3dChecked = true;
            
            try {
                // Try to load the 3D stuff
                Class.forName("javax.vecmath.Point3d");
                
                j3dAvailable = true;
                
                JPopupMenu.setDefaultLightWeightPopupEnabled(false);
            }
            catch (ClassNotFoundException cnfe) {
                Log.warn("J3D is not available on this installation.");
            }
        }
        
        return j3dAvailable;
    }
    
    /**
     * showError, showAttention and showWarning differ only in title and icon type. Each shows a
     * single default button over the main frame and ignores the result.
     */
    public static void showError(String text) {
        showDialog(BaseFrame.getMainFrame(), text, "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    public static void showAttention(String text) {
        showDialog(BaseFrame.getMainFrame(), text, "Attention", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void showWarning(String text) {
        showDialog(BaseFrame.getMainFrame(), text, "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Returns 0 for "Yes" and 1 for "No" (their indexes in the options array, via
     * showOptionDialog's lookup), or -1 (CLOSED_OPTION) if the dialog is closed.
     */
    public static int showConfirm(String text) {    
        return showOptionDialog(BaseFrame.getMainFrame(), text, "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { "Yes", "No" }, null);
    }
    
    /**
     * A String message is converted to HTML and wrapped in a JLabel; any other object is passed to
     * JOptionPane unchanged. The dialog from createDialog is modal, so show() blocks until the
     * user answers, then dispose() frees it. The result is the pressed button's Integer value, or
     * CLOSED_OPTION if no Integer was set.
     */
    public static int showDialog(Component parent, Object message, String title, int optionType, int messageType) {
        if (message instanceof String) {
            String htmlText = HtmlFormatter.toHtml((String)message);
            message = new JLabel(htmlText);
        }
        
        // Construct the pane to hold the dialog
        final JOptionPane pane = new JOptionPane(message, messageType, optionType, null, null, null);
        pane.setInitialValue(null);
        final JDialog dialog = pane.createDialog(parent, title);
        
        // A NullPointerException while setting the owner's icon is only logged, and the dialog is
        // still shown.
        if (dialog.getParent() != null) {
            // Ensure the window has the application icon
            Image appImage = ((ImageIcon)Icons.getIcon(IconKey.getAppIcon())).getImage();
            try {
                ((Frame)dialog.getParent()).setIconImage(appImage);
            }
            catch (NullPointerException e) {
                Log.warn(e);
            }
        }
        
        pane.selectInitialValue();
        Log.debug("Dialog invoked" + (SwingUtilities.isEventDispatchThread() ? " on Swing thread" : ""));
        dialog.pack();
        dialog.show();
        dialog.dispose();
        
        // A window close leaves null here, and an untouched pane leaves a non-Integer marker. Both
        // map to CLOSED_OPTION.
        Object selectedValue = pane.getValue();
        
        if (selectedValue == null) return JOptionPane.CLOSED_OPTION;
        if (selectedValue instanceof Integer) return ((Integer)selectedValue).intValue();
        return JOptionPane.CLOSED_OPTION;
    }
    
    /**
     * Works like showDialog but takes custom options. It returns the index of the chosen option,
     * found with equals: options {"Yes", "No"} with "No" pressed gives 1. Without options the
     * Integer button value is returned as in showDialog.
     */
    public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        if (message instanceof String) {
            String htmlText = HtmlFormatter.toHtml((String)message);
            message = new JLabel(htmlText);
        }
        
        // Construct the pane to hold the dialog
        final JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
        pane.setInitialValue(initialValue);
        final JDialog dialog = pane.createDialog(parent, title);
        
        if (dialog.getParent() != null) {
            // Ensure the window has the application icon
            ((Frame)dialog.getParent()).setIconImage(((ImageIcon)Icons.getIcon(IconKey.getAppIcon())).getImage());
        }
        
        pane.selectInitialValue();
        dialog.pack();
        dialog.show();
        dialog.dispose();
        
        Object selectedValue = pane.getValue();

        if (selectedValue == null) {
            return JOptionPane.CLOSED_OPTION;
        }

        if (options == null) {
            if (selectedValue instanceof Integer) {
                return ((Integer)selectedValue).intValue();
            }
            return JOptionPane.CLOSED_OPTION;
        }

        // A value that matches no option also gives CLOSED_OPTION.
        int counter = 0, maxCounter = options.length;
        for (; counter < maxCounter; counter++) {
            if (options[counter].equals(selectedValue)) {
                return counter;
            }
        }
        return JOptionPane.CLOSED_OPTION;
   }

    
    public static String genericChooserClassName = "com.evsario.filechooser.GenericFileChooser";
    public static String wrapperChooserClassName = "com.evsario.filechooser.WrapperFileChooser";
    
    // File choosers created so far, keyed by name
    public static HashMap choosers = new HashMap();
    /**
     * Filled lazily by getHomeDirectory.
     */
    public static File homeDirectory = null;
    
    /**
     * The first request for a key builds a chooser that starts in the home directory. Later
     * requests reuse it, keeping its lastFile so each key remembers its own directory, and only
     * replace its filters.
     */
    private static FileChooser getChooser(String _chooserKey, FilterSpec[] filters) {
        FileChooser _chooser = (FileChooser)choosers.get(_chooserKey);
        if (_chooser == null) {
            _chooser = new FileChooser(null, filters);
            choosers.put(_chooserKey, _chooser);
        }
        else {
            _chooser.setFileFilters(filters);
        }
        return _chooser;
    }
    
    /**
     * filterPattern is also the extension saveFile appends, e.g. ".csv". Returns null if the user
     * cancels.
     */
    public static File chooseFileToSave(String _chooserKey, String filterText, String filterPattern) {
        FileChooser _chooser = getChooser(_chooserKey, new FilterSpec[] {
            new FilterSpec(filterText, new String[] { filterPattern })
        });
        
        return _chooser.saveFile(BaseFrame.getMainFrame());
    }
    
    /**
     * Same chooser cache as chooseFileToSave. Returns null if the user cancels.
     */
    public static File chooseFileToOpen(String _chooserKey, String filterText, String filterPattern) {
        FileChooser _chooser = getChooser(_chooserKey, new FilterSpec[] {
            new FilterSpec(filterText, new String[] { filterPattern })
        });
        return _chooser.openFile(BaseFrame.getMainFrame());
    }
   
    /**
     * Reads user.home only on the first call and returns the same File afterwards.
     */
    public static File getHomeDirectory() {
        if (homeDirectory == null) {
            String home = System.getProperty("user.home");
            homeDirectory = new File(home);
        }
        return homeDirectory;
    }
    
    /**
     * Replaces every occurrence from left to right. The search resumes after the inserted text, so
     * a replacement containing the target is not rescanned: replace("aa", "a", "ab") gives "aba",
     * then a search from index 2 gives "abab", then stops.
     */
    public static String replace(String input, String target, String replacement) {
        int targetLen = target.length();
        int nextPos = input.indexOf(target);
        int replLength = replacement.length();
        
        while (nextPos >= 0) {
            input = input.substring(0, nextPos) + replacement + input.substring(nextPos+targetLen);
            
            nextPos = input.indexOf(target, nextPos+replLength);
        }
        
        return input;
    }
    
    /**
     * Uses the preferred size, not the current size, and centres on the window's own screen
     * bounds. A 400x300 window on a 1920x1080 screen at the origin goes to (760, 390). The size
     * itself is not changed.
     */
    public static void centerWindow(Window window) {
        int x = -1;
        int y = -1;
        int width = -1;
        int height = -1;
        
        // Determine the width and height of the subwindow
        width = (int)window.getPreferredSize().getWidth();
        height = (int)window.getPreferredSize().getHeight();
        
        Rectangle virtual = window.getGraphicsConfiguration().getBounds();
        
        int screenWidth = (int)virtual.getWidth();
        int screenHeight = (int)virtual.getHeight();
        
        x = (int)(virtual.getX() + (screenWidth - width) / 2);
        y = (int)(virtual.getY() + (screenHeight - height) / 2);
        
        window.setLocation(new Point(x, y));
    }
    
    /**
     * A null parent falls back to centring on the screen. Otherwise it climbs parents to the
     * nearest Window, which must be showing for getLocationOnScreen. The current sizes are used
     * and the result is not clamped to the screen.
     */
    public static void centerOver(Component relativeTo, Window window) {
        if (relativeTo == null) {
            centerWindow(window);
            return;
        }
        
        // Make sure the component is a window...
        while (!(relativeTo instanceof Window)) {
            relativeTo = relativeTo.getParent();
        }

        // position the window centered over its parent,
        // but offset by 10 pixels if the child is bigger than the parent
        Point parentPoint = relativeTo.getLocationOnScreen();
        Dimension parentSize = relativeTo.getSize();
        
        Dimension subSize = window.getSize();
        
        Log.debug("Parent Size is: " + parentSize + " Parent Location is: " + parentPoint + " subWindow Size is: " + subSize);
        
        // Only a child larger in both dimensions is offset by 10 px. A child wider but shorter is
        // still centred, so it can start left of the parent.
        if (subSize.width > parentSize.width && subSize.height > parentSize.height) {
            window.setLocation(parentPoint.x+10, parentPoint.y+10);
        }
        else {
            Point center = new Point();
            // A parent at (100, 100) of size 800x600 and a 400x200 child give (300, 300).
            center.x = parentPoint.x + (parentSize.width - subSize.width)/2;
            center.y = parentPoint.y + (parentSize.height - subSize.height)/2;
            
            Log.debug("Setting location to " + center);
            window.setLocation(center);
        }
    }
    
    // Alignment codes: -2 before, -1 beginning, 0 center, 1 end, 2 after
    private static int alignCoordinate(int corner, int parentDim, int childDim, int alignment) {
        // With corner 100, parent 800 and child 200: -1 gives 100, 0 gives 400, 1 gives 700, -2
        // gives -100 and 2 gives 900. Unknown codes are logged and centred.
        switch (alignment) {
        case -1:
            return corner;
        case 0:
            return corner + (parentDim-childDim)/2;
        case 1:
            return corner + parentDim - childDim;
        case -2:
            return corner - childDim;
        case 2:
            return corner + parentDim;
        default:
            Log.warn("Internal error: unknown alignment constant: " + alignment);
            return corner + (parentDim-childDim)/2;
        }
    }
    
    /**
     * Puts the child 12 px right of and below the parent's top-left corner, then clamps it to the
     * parent's screen. Left and top are clamped first, so the right and bottom clamp wins. A 2000
     * px wide child on a 1920 px screen at x 0 ends at x = -80.
     */
    public static void cascadeWindow(Window relativeTo, Window window) {
        if (relativeTo == null) {
            centerWindow(window);
            return;
        }
        
        // offset the window slightly from its parent
        Point parentPoint = relativeTo.getLocationOnScreen();
        Dimension parentSize = relativeTo.getSize();
        
        Dimension childSize = window.getSize();
        
        int x = parentPoint.x + 12;
        int y = parentPoint.y + 12;
        
        // Check to ensure we won't put the frame off screen
        Rectangle virtual = relativeTo.getGraphicsConfiguration().getBounds();
        
        int screenWidth = (int)virtual.getWidth();
        int screenHeight = (int)virtual.getHeight();
        
        if (x < virtual.x) x = virtual.x;
        if (y < virtual.y) y = virtual.y;
        
        if (x + childSize.width > virtual.x + screenWidth) x = virtual.x + screenWidth - childSize.width;
        if (y + childSize.height > virtual.y + screenHeight) y = virtual.y + screenHeight - childSize.height;
        
        window.setLocation(x, y);
    }
    
    /**
     * Turns one AlignmentConstants code into per-axis codes for alignCoordinate, then clamps to
     * the parent's screen the same way cascadeWindow does. An unlisted code leaves both axes at 0,
     * centring the child over the parent.
     */
    public static void alignWindow(Window relativeTo, Window window, int alignment) {
        if (relativeTo == null) {
            centerWindow(window);
            return;
        }
        
        Point parentPoint = relativeTo.getLocationOnScreen();
        Dimension parentSize = relativeTo.getSize();
        
        Dimension childSize = window.getSize();
        
        int x = parentPoint.x;
        int y = parentPoint.y;
        
        // Per-axis alignment codes, see alignCoordinate
        int xAlignment = 0;
        int yAlignment = 0;
        
        switch (alignment) {
        // Right edges line up and the child sits directly above the parent.
        case 5: // north-east
            xAlignment = 1;
            yAlignment = -2;
            break;
        case 1: // north
        // 16 alone is treated like north, and 32 like south below.
        case 16:
            xAlignment = 0;
            yAlignment = -2;
            break;
        case 9: // north-west
            xAlignment = -1;
            yAlignment = -2;
            break;
        case 8: // west
            xAlignment = -2;
            yAlignment = 0;
            break;
        case 10: // south-west
            xAlignment = -1;
            yAlignment = 2;
            break;
        case 2: // south
        case 32:
            xAlignment = 0;
            yAlignment = 2;
            break;
        case 6: // south-east
            xAlignment = 1;
            yAlignment = 2;
            break;
        // Parent at (100, 100) of size 800x600 and child 200x100 give x = 100+800 = 900 and y =
        // 100+(600-100)/2 = 350.
        case 4: // east
            xAlignment = 2;
            yAlignment = 0;
            break;
            
        // The child sits left of the parent with their top edges aligned. The east and bottom
        // variants below follow the same pattern.
        case 24: // west, top
            xAlignment = -2;
            yAlignment = -1;
            break;
        case 20: // east, top
            xAlignment = 2;
            yAlignment = -1;
            break;
        case 40: // west, bottom
            xAlignment = -2;
            yAlignment = 1;
            break;
        case 36: // east, bottom
            xAlignment = 2;
            yAlignment = 1;
            break;
        }
        
        x = alignCoordinate(parentPoint.x, parentSize.width, childSize.width, xAlignment);
        y = alignCoordinate(parentPoint.y, parentSize.height, childSize.height, yAlignment);
        
        // Check to ensure we won't put the frame off screen
        Rectangle virtual = relativeTo.getGraphicsConfiguration().getBounds();
        
        int screenWidth = (int)virtual.getWidth();
        int screenHeight = (int)virtual.getHeight();
        
        // Left and top are clamped before right and bottom, so a child larger than the screen ends
        // with its top-left corner past the screen edge.
        if (x < virtual.x) x = virtual.x;
        if (y < virtual.y) y = virtual.y;
        
        if (x + childSize.width > virtual.x + screenWidth) x = virtual.x + screenWidth - childSize.width;
        if (y + childSize.height > virtual.y + screenHeight) y = virtual.y + screenHeight - childSize.height;
        
        window.setLocation(x, y);
    }
    
    
    /**
     * Two nulls are equal and a single null is not. Otherwise target's equals is called with
     * source, which matters only when equals is not symmetric.
     */
    public static boolean equalsNullSafe(Object source, Object target) {
        if (target == null && source == null) return true;
        if (target == null || source == null) return false;
        return target.equals(source);
    }
}
