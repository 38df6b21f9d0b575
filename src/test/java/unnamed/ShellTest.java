/*
 * Drives LayoutBuilderFrame through its menus and key bindings: New, Close and Exit, the Window
 * menu, edit mode, hiding and showing the palette and inspector, menu enablement, window placement
 * on a second monitor, hidden menus, and About. call runs a Callable on the event thread and
 * returns its value; waitFor polls a condition there until it holds or the retries run out, then
 * asserts it. Each test opens and shows one frame first, and afterwards disposes every open
 * LayoutBuilderFrame and waits until none remain. Menus and items are found by their visible text,
 * so renaming an entry breaks these lookups.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsario.jlib.builder.BuilderBox;
import com.evsario.jlib.builder.BuilderPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The builder window's menus and keys, driven as a user drives them (runs under Xvfb). Keys are
 * sent to the window itself, so a modal licence reminder (tests run without a key) can't take them.
 */
public class ShellTest {
    LayoutBuilderFrame frame;

    @Before public void openFrame() throws Exception {
        // Created, packed and shown on the event thread, with the frame returned to the test
        // thread.
        frame = call(() -> { LayoutBuilderFrame f = new LayoutBuilderFrame(); f.pack(); f.show(); return f; });
    }

    @After public void closeFrames() throws Exception {
        // A copy is iterated so the loop does not walk the live list while frames are disposed;
        // waitFor then polls until the open list is empty.
        call(() -> { for (Object f : new ArrayList(LayoutBuilderFrame.getOpenFrames())) ((Window) f).dispose(); return null; });
        waitFor(() -> LayoutBuilderFrame.getOpenFrames().isEmpty());
    }

    @Test public void newOpensASecondWindowThatTheWindowMenuListsAndSwitches() throws Exception {
        BaseFrame second = newWindow();
        // Each window's Window menu lists both windows, itself included.
        assertTrue(call(() -> listed(frame, frame) != null && listed(frame, second) != null && listed(second, frame) != null));
        // A modal dialog (the licence reminder: tests run without a key) blocks activating other
        // windows, so one that is showing is answered first, as a user would.
        for (BaseFrame[] pair : new BaseFrame[][] { { frame, second }, { second, frame } })
            waitFor(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) w.dispose();
                // The click is retried on each poll until the clicked window is the active frame;
                // the pairs switch to the second window and then back to the first.
                listed(pair[0], pair[1]).doClick(0);
                return BaseFrame.getActiveFrame() == pair[1];
            });
    }

    @Test public void ctrlWClosesAWindow() throws Exception {
        BaseFrame second = newWindow();
        // The key goes to the second window's root pane; afterwards that window is hidden, gone
        // from the first window's Window menu, and no longer open.
        type(second, "ctrl W");
        waitFor(() -> !second.isShowing() && listed(frame, second) == null);
        assertFalse(BaseFrame.getOpenWindows().contains(second));
    }

    @Test public void closingTheLastWindowAndExitAskFirst() throws Exception {
        for (String command : new String[] { "Close", "Exit" }) {
            // The click is queued with invokeLater instead of call, so the test thread does not
            // wait on it and can find and answer the Confirm dialog.
            SwingUtilities.invokeLater(() -> item(frame, "File", command).doClick(0));
            waitFor(() -> dialog("Confirm") != null);
            // Answering No keeps the window showing, both for closing the last window and for
            // Exit.
            call(() -> { find(dialog("Confirm"), "No").doClick(0); return null; });
            waitFor(() -> dialog("Confirm") == null);
            assertTrue(frame.isShowing());
        }
    }

    @Test public void editModeSwitchesTheDesignBordersAndGaps() throws Exception {
        BuilderBox root = (BuilderBox) frame.layoutEditor.getGUIRoot();
        Border designBorder = root.getBorder();
        // The root's layout index in edit mode, used as the baseline that leaving edit mode lowers
        // by 6 and re-entering restores.
        int gap = root.getLayoutIndex();
        ArrayList<Object> heard = new ArrayList<>();
        // Records only design-mode changes, so exactly one false and then one true must be heard
        // over the two toggles.
        frame.layoutEditor.addSelectionChangeListener(e -> { if (BuilderPane.IS_IN_DESIGN_MODE.equals(e.getPropertyName())) heard.add(e.getNewValue()); });
        click(item(frame, "View", "Edit mode"));
        assertFalse(frame.isEditMode());
        assertEquals(gap - 6, root.getLayoutIndex());
        assertNotSame(designBorder, root.getBorder());
        click(item(frame, "View", "Edit mode"));
        assertTrue(frame.isEditMode());
        assertEquals(gap, root.getLayoutIndex());
        assertEquals(Arrays.asList(false, true), heard);
    }

    @Test public void viewMenuHidesAndShowsPaletteAndInspector() throws Exception {
        // Both windows are shown first, so the first two clicks hide them.
        call(() -> { PaletteAction.getInstance().showPalette(frame); InspectorAction.getInstance().showInspector(frame); return null; });
        BaseFrame palette = PaletteAction.getInstance().paletteFrame, inspector = InspectorAction.getInstance().inspectorFrame;
        click(item(frame, "View", "Palette"));
        click(item(frame, "View", "Inspector"));
        // A hidden palette also drops out of the frame's Window menu, and comes back when shown
        // again.
        waitFor(() -> !palette.isShowing() && !inspector.isShowing() && listed(frame, palette) == null);
        click(item(frame, "View", "Palette"));
        click(item(frame, "View", "Inspector"));
        waitFor(() -> palette.isShowing() && inspector.isShowing() && listed(frame, palette) != null);
    }

    @Test public void viewMenuOpensPaletteAndInspectorNotShownBefore() throws Exception {
        call(() -> {
            // Resets both actions to a never-shown state: windows disposed, fields nulled and
            // toggles cleared, so the View items must create new windows.
            for (BaseFrame w : new BaseFrame[] { PaletteAction.getInstance().paletteFrame, InspectorAction.getInstance().inspectorFrame }) if (w != null) w.dispose();
            PaletteAction.getInstance().paletteFrame = null;
            InspectorAction.getInstance().inspectorFrame = null;
            PaletteAction.getInstance().setSelected(false);
            InspectorAction.getInstance().setSelected(false);
            return null;
        });
        click(item(frame, "View", "Palette"));
        click(item(frame, "View", "Inspector"));
        waitFor(() -> PaletteAction.getInstance().paletteFrame.isShowing() && InspectorAction.getInstance().inspectorFrame.isShowing());
    }

    @Test public void aMenuOfDisabledItemsIsDisabledThoughItHoldsASeparator() throws Exception {
        JMenu menu = new JMenu("Selection");
        Action action = new AbstractAction("Item") { public void actionPerformed(ActionEvent e) {} };
        action.putValue("com.evsario.action.isItemSeparated", Boolean.TRUE);
        action.setEnabled(false);
        // The menu's enabled state follows its only action, even though that action asks for a
        // separator before its item.
        call(() -> { frame.addSelectionMenu("selection", menu).setActions(new Action[] { action }); return null; });
        assertFalse(menu.isEnabled());
        call(() -> { action.setEnabled(true); return null; });
        assertTrue(menu.isEnabled());
    }

    /** A window on a second monitor, right of a 1024 by 768 one, keeps new windows on that monitor. */
    @Test public void newWindowsAndPaletteStayOnTheParentsSecondMonitor() throws Exception {
        // Only the bounds matter here: a 1024 by 768 monitor starting at x 1024, to the right of
        // the first.
        GraphicsConfiguration right = new GraphicsConfiguration() {
            public GraphicsDevice getDevice() { return null; }
            public ColorModel getColorModel() { return null; }
            public ColorModel getColorModel(int transparency) { return null; }
            public AffineTransform getDefaultTransform() { return null; }
            public AffineTransform getNormalizingTransform() { return null; }
            public Rectangle getBounds() { return new Rectangle(1024, 0, 1024, 768); }
        };
        // The parent reports itself at (1100, 100), inside that second monitor.
        Window parent = call(() -> new Window((Frame) null) {
            public GraphicsConfiguration getGraphicsConfiguration() { return right; }
            public Point getLocationOnScreen() { return new Point(1100, 100); }
        }), child = call(JWindow::new);
        call(() -> { parent.setSize(620, 450); child.setSize(620, 450); SwingUtils.cascadeWindow(parent, child); return null; });
        // Cascading offsets the child by 12 on each axis from the parent: (1112, 112).
        assertEquals(new Point(1112, 112), child.getLocation());
        call(() -> { SwingUtils.alignWindow(parent, child, 20); return null; });
        // Aligned with a margin of 20, the child lands at x 2048 - 620 = 1428, so its right edge
        // meets the monitor's right edge, at the parent's y of 100.
        assertEquals(new Point(2048 - 620, 100), child.getLocation());
    }

    @Test public void hideMenusThenF1BringsThemBack() throws Exception {
        click(item(frame, "View", "Hide menus (F1 toggles)"));
        assertNull(call(frame::getJMenuBar));
        // F1 is sent to the root pane and brings the menu bar back.
        type(frame, "F1");
        waitFor(() -> frame.getJMenuBar() != null);
    }

    @Test public void helpAboutShowsTheAboutWindow() throws Exception {
        click(item(frame, "Help", "About..."));
        waitFor(() -> AboutAction.getInstance().aboutDialog.isShowing());
        call(() -> { AboutAction.getInstance().aboutDialog.hide(); return null; });
    }

    BaseFrame newWindow() throws Exception {
        click(item(frame, "File", "New"));
        // The original frame is entry 0 of the open frames, so the new window is entry 1.
        return call(() -> (BaseFrame) LayoutBuilderFrame.getOpenFrames().get(1));
    }

    static JMenu menu(JFrame f, String name) {
        for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++)
            if (f.getJMenuBar().getMenu(i).getText().equals(name)) return f.getJMenuBar().getMenu(i);
        // A missing menu fails as an assertion naming it.
        throw new AssertionError(name);
    }

    static JMenuItem item(JFrame f, String menu, String text) {
        JMenu m = menu(f, menu);
        // Separators come back from getItem as null and are skipped.
        for (int i = 0; i < m.getItemCount(); i++)
            if (m.getItem(i) != null && text.equals(m.getItem(i).getText())) return m.getItem(i);
        throw new AssertionError(menu + " > " + text);
    }

    /** The item of f's Window menu that brings w to the front, or null. */
    static JMenuItem listed(JFrame f, BaseFrame w) {
        JMenu m = menu(f, "Window");
        for (int i = 0; i < m.getItemCount(); i++)
            if (m.getItem(i).getAction() == w.getWindowAction()) return m.getItem(i);
        return null;
    }

    static JDialog dialog(String title) {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
        return null;
    }

    /**
     * Depth-first search through nested containers for the first button with this exact text.
     */
    static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
            AbstractButton b = child instanceof Container ? find((Container) child, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    static void click(JMenuItem item) throws Exception {
        call(() -> { item.doClick(0); return null; });
    }

    /** Presses the key on the window's root pane, where its key bindings are looked up. */
    static void type(JFrame f, String key) throws Exception {
        KeyStroke k = KeyStroke.getKeyStroke(key);
        call(() -> {
            // A KEY_PRESSED with the keystroke's modifiers and key code and no character, sent
            // straight to the root pane instead of through focus.
            f.getRootPane().dispatchEvent(new KeyEvent(f.getRootPane(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    k.getModifiers(), k.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    static <T> T call(Callable<T> c) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            // Checked exceptions are wrapped; unlike onEdt in the editing tests, the
            // InvocationTargetException from invokeAndWait is not unwrapped here.
            try { result[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
        });
        return (T) result[0];
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 polls 50 ms apart, about five seconds; the final check evaluates the condition
        // again so a timeout fails.
        for (int i = 0; i < 100 && !call(condition); i++) Thread.sleep(50);
        assertTrue(call(condition));
    }
}
