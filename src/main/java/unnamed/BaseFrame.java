package unnamed;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Every frame is kept in the shared list of open windows from construction until its window is
 * closed. Listeners run when a frame is shown, hidden, closed, activated or retitled.
 */
public class BaseFrame extends JFrame {
    public static ArrayList openWindows = new ArrayList();
    public static ArrayList listeners = new ArrayList();
    public static BaseFrame activeFrame = null;

    public CloseAction closeAction;
    public JMenuItem closeMenuItem;
    public ToggleAction windowAction;

    /**
     * This returns the live shared list, not a copy.
     */
    public static List getOpenWindows() {
        return openWindows;
    }

    /**
     * The last activated frame, or null once it is no longer showing.
     */
    public static BaseFrame getActiveFrame() {
        if (activeFrame != null && activeFrame.isShowing()) {
            return activeFrame;
        }
        return null;
    }

    public static Window getActiveWindow() {
        return getActiveFrame();
    }

    public static Frame getMainFrame() {
        return getActiveFrame();
    }

    public static void addListener(WindowListListener listener) {
        listeners.add(listener);
    }

    private static void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            ((WindowListListener)listeners.get(i)).run();
        }
    }

    public static void dispatchWindowEvent(Window window, WindowEvent event) {
        window.dispatchEvent(event);
    }

    public CloseAction getCloseAction() {
        return closeAction;
    }

    public JMenuItem getCloseMenuItem() {
        return closeMenuItem;
    }

    public ToggleAction getWindowAction() {
        return windowAction;
    }

    public void setTitle(String title) {
        super.setTitle(title);
        windowAction.putValue(Action.NAME, title);
        notifyListeners();
    }

    public BaseFrame(String title) {
        super(title);
        closeAction = new CloseAction(this);
        // SubMenuAdapter sets the item's accelerator from the action's Ctrl/Cmd-W.
        closeMenuItem = SubMenuAdapter.createMenuItem(closeAction);
        windowAction = new ToggleAction(title) {
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                BaseFrame.this.toFront();
                // toFront alone need not activate the frame.
                BaseFrame.this.requestFocus();
            }

            // Only showing frames get a Window menu item.
            public boolean acceptsKey(int key) {
                return BaseFrame.this.isShowing();
            }
        };
        openWindows.add(this);
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                notifyListeners();
            }

            public void componentHidden(ComponentEvent e) {
                notifyListeners();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                activeFrame = BaseFrame.this;
                // Only the active frame's Window menu item is checked.
                for (Iterator i = openWindows.iterator(); i.hasNext();) {
                    BaseFrame frame = (BaseFrame)i.next();
                    frame.windowAction.setSelected(frame == activeFrame);
                }
                notifyListeners();
            }

            public void windowClosed(WindowEvent e) {
                openWindows.remove(BaseFrame.this);
                notifyListeners();
            }
        });
    }
}
