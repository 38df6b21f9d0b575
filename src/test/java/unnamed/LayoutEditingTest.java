/*
 * Drives the layout editor in design mode inside a shown frame, where palette items and already
 * placed components are dropped onto BuilderBoxes through each box's own DropTarget. The resulting
 * child order is then read back as kind names. Every test body runs on the event thread through
 * onEdt. setUp builds a fresh pane, root box and frame for each test, and tearDown disposes the
 * frame. Further tests check that clicking selects a component, that the inspector follows the
 * selection, and that DeleteAction removes a selected child but leaves the root box in the pane.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evsario.jlib.builder.BuilderBox;
import com.evsario.layoutbuilder.shell.ComponentView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drops go through the box's real DropTarget, BoxDropTarget, DropActionHandler and
 * BuilderPane.doDropAction, with the palette's own transferables; only the AWT drop event is made
 * here. Runs under Xvfb.
 */
public class LayoutEditingTest {
	JFrame frame;
	LayoutEditorPane pane;
	BuilderBox root;
	/**
	 * Built once per test instance from every component kind; paletteDrag looks items up here by
	 * their visible label.
	 */
	PaletteItem[] items = new ComponentPalette(new ComponentKindFactory().getComponentKinds()).getItems();

	/**
	 * Unlike Runnable, this lets lambda bodies throw checked exceptions.
	 */
	interface Body { void run() throws Exception; }

	/**
	 * Runs the body with invokeAndWait and rethrows the cause of the InvocationTargetException, so
	 * a failed assertion reaches JUnit as the AssertionError itself.
	 */
	static void onEdt(Body body) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Only Exception is caught and wrapped, so an AssertionError passes through
				// unwrapped; a checked exception surfaces as this RuntimeException.
				try { body.run(); } catch (Exception e) { throw new RuntimeException(e); }
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	@Before
	public void setUp() throws Throwable {
		onEdt(() -> {
			pane = new LayoutEditorPane();
			pane.setDesignMode(true);
			// The root is used as a horizontal box, which is what FRONT relies on for "before the
			// first child".
			root = (BuilderBox) pane.getGUIRoot();
			frame = new JFrame();
			frame.getContentPane().add(pane);
			frame.setSize(700, 400);
			// Showing and validating the frame gives every child real bounds, and later drop
			// points are computed from those bounds.
			frame.setVisible(true);
			frame.validate();
		});
	}

	@After
	public void tearDown() throws Throwable {
		onEdt(() -> frame.dispose());
	}

	Transferable paletteDrag(String label) {
		for (int i = 0; i < items.length; i++)
			if (items[i].getLabel().equals(label))
				return items[i].getTransferable(null, null, null);
		throw new AssertionError("no palette item " + label);
	}

	Transferable placedDrag(Component c) {
		// The transferable for a component that is already placed, taken at its origin, so
		// dropping it moves rather than adds it.
		return pane.getTransferable(c, new Point(), null);
	}

	void drop(BuilderBox box, Transferable t, Point p) {
		// The transferable is set on DragSourceController only for the length of one drop and is
		// cleared right after, so no later drop sees a stale value.
		DragSourceController.activeTransferable = t;
		DropTarget target = box.getDropTarget();
		// The drop action is MOVE and the source allows COPY_OR_MOVE.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), p, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE));
		DragSourceController.activeTransferable = null;
		// Validating after each drop gives new children bounds before the next drop computes a
		// point from them.
		frame.validate();
	}

	/** The left border of a horizontal box: the gap before its first child. */
	static final Point FRONT = new Point(1, 1);

	/**
	 * ComponentView children report their kind name and all other children their class's simple
	 * name, joined by single spaces; an empty box gives an empty string.
	 */
	String kinds(BuilderBox box) {
		StringBuilder sb = new StringBuilder();
		for (Component c : box.getComponents())
			sb.append(c instanceof ComponentView ? ((ComponentView) c).kind.getKindName() : c.getClass().getSimpleName()).append(' ');
		return sb.toString().trim();
	}

	void click(Component c) {
		// A single click (count 1, no modifiers) at (2,2) in the component's own coordinates,
		// dispatched straight to the component without going through the event queue.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
	}

	@Test
	public void swingKindsDroppedFromPaletteArePlaced() throws Throwable {
		onEdt(() -> {
			// Each drop at FRONT inserts before the current first child, so the last drop ends up
			// first: JButton, then JTextField before it, then JTable before both.
			drop(root, paletteDrag("JButton"), FRONT);
			drop(root, paletteDrag("JTextField"), FRONT);
			drop(root, paletteDrag("JTable"), FRONT);
			assertEquals("JTable JTextField JButton", kinds(root));
		});
	}

	@Test
	public void builtinsDroppedFromPaletteArePlaced() throws Throwable {
		onEdt(() -> {
			for (String label : new String[] { "Space", "Filler Space", "Oculus Grid", "Tabbed Pane", "Split Pane", "Alignment Point" })
				drop(root, paletteDrag(label), FRONT);
			// The kinds read back in the reverse of the label order, and by class name because
			// these children are not ComponentViews.
			assertEquals("BuilderAlignmentPoint BuilderSplitPane BuilderTabbedPane BuilderGrid BuilderFillerSpace BuilderSpace", kinds(root));
		});
	}

	@Test
	public void droppingOnUpperHalfOfAComponentWrapsBothInAVerticalBox() throws Throwable {
		onEdt(() -> {
			drop(root, paletteDrag("JTextField"), FRONT);
			drop(root, paletteDrag("JButton"), FRONT);
			// After two front drops the button is at index 0 and the field at index 1.
			Component button = root.getComponent(0), field = root.getComponent(1);
			// The point is centred across the button and one pixel below its top, which is its
			// upper half, so the field is wrapped with the button and placed above it.
			drop(root, placedDrag(field), new Point(button.getX() + button.getWidth() / 2, button.getY() + 1));
			assertEquals("BuilderBox", kinds(root));
			BuilderBox wrap = (BuilderBox) root.getComponent(0);
			assertEquals(1, wrap.getLayoutSize());
			assertEquals("JTextField JButton", kinds(wrap));
		});
	}

	@Test
	public void movingAComponentIntoAGapReordersTheBox() throws Throwable {
		onEdt(() -> {
			drop(root, paletteDrag("JTable"), FRONT);
			drop(root, paletteDrag("JTextField"), FRONT);
			drop(root, paletteDrag("JButton"), FRONT);
			// The order before the move is JButton JTextField JTable; moving index 2 to the front
			// yields JTable JButton JTextField.
			drop(root, placedDrag(root.getComponent(2)), FRONT);
			assertEquals("JTable JButton JTextField", kinds(root));
		});
	}

	@Test
	public void movingOutOfAWrapBoxDissolvesIt() throws Throwable {
		onEdt(() -> {
			drop(root, paletteDrag("JTextField"), FRONT);
			drop(root, paletteDrag("JButton"), FRONT);
			Component button = root.getComponent(0);
			// A point two pixels in from the button's bottom-left corner lies in its lower half,
			// so the field is wrapped below the button.
			drop(root, placedDrag(root.getComponent(1)), new Point(button.getX() + 2, button.getY() + button.getHeight() - 2));
			BuilderBox wrap = (BuilderBox) root.getComponent(0);
			assertEquals("JButton JTextField", kinds(wrap));
			// Moving the field back to the front of root leaves the wrap with the button alone,
			// and the result shows the button directly in root with no BuilderBox left.
			drop(root, placedDrag(wrap.getComponent(1)), FRONT);
			assertEquals("JTextField JButton", kinds(root));
		});
	}

	@Test
	public void aBoxCannotBeMovedIntoItself() throws Throwable {
		onEdt(() -> {
			drop(root, paletteDrag("Oculus Grid"), FRONT);
			Component grid = root.getComponent(0);
			// The grid's first child is a cell box, and dropping the grid into its own cell must
			// change nothing.
			BuilderBox cell = (BuilderBox) ((Container) grid).getComponent(0);
			drop(cell, placedDrag(grid), FRONT);
			assertSame(root, grid.getParent());
			assertEquals(0, cell.getComponentCount());
		});
	}

	@Test
	public void clickSelectsAComponentAndTheInspectorShowsIt() throws Throwable {
		onEdt(() -> {
			// The inspector is created before anything is clicked, so it sees each later selection
			// change.
			InspectorWindow inspector = new InspectorWindow("Inspector");
			try {
				drop(root, paletteDrag("Oculus Grid"), FRONT);
				// Dropped second at the front, the button is index 0 and the grid index 1.
				drop(root, paletteDrag("JButton"), FRONT);
				Component button = root.getComponent(0);
				click(button);
				assertSame(button, SelectionManager.getInstance().getItems()[0]);
				assertSame(inspector.inspectorPanel, inspector.getContentPane());
				click(root.getComponent(1));
				// Selecting the grid as well moves the inspector to it, and the inspector panel
				// stays the content pane.
				assertSame(root.getComponent(1), inspector.selectedObject);
				assertSame(inspector.inspectorPanel, inspector.getContentPane());
			} finally {
				inspector.dispose();
			}
		});
	}

	@Test
	public void deleteRemovesTheSelectionButNeverTheRootBox() throws Throwable {
		onEdt(() -> {
			drop(root, paletteDrag("JButton"), FRONT);
			click(root.getComponent(0));
			// Delete is enabled while a child is selected, and running it empties root.
			assertTrue(DeleteAction.getInstance().isEnabled());
			DeleteAction.getInstance().actionPerformed(null);
			assertEquals(0, root.getComponentCount());
			// Clicking the now empty root selects the root itself, which disables Delete; running
			// it anyway still leaves root in the pane.
			click(root);
			assertSame(root, SelectionManager.getInstance().getItems()[0]);
			assertFalse(DeleteAction.getInstance().isEnabled());
			DeleteAction.getInstance().actionPerformed(null);
			assertSame(pane, root.getParent());
		});
	}
}
