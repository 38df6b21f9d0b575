/*
 * Checks that the named icons load, then that the palette frame shows one labelled cell for each
 * palette item, covering every component kind plus the built-in Space. It then drives the
 * SelectionManager singleton on the event thread: the inspector window switches between its
 * not-inspectable and no-selection messages. Moving the selection to a new context clears the old
 * context once and leaves the new one alone.
 */
package unnamed;

import static org.junit.Assert.*;

import com.evsario.jlib.image.Icons;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;

import java.awt.Component;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PaletteSelectionTest {

	@Test
	public void paletteShowsEveryKindWithItsIcon() throws Exception {
		// As LayoutBuilder.main does before any icon is read
		Icons.addImagePath("/com/evsario/layoutbuilder/image");
		String[] names = {"logo-icon", "space-icon", "fillerspace-icon", "grid-icon", "alignmentpoint-icon",
			"tabbedpane-icon", "splitpane-icon", "button-icon", "checkbox-icon", "combobox-icon", "label-icon",
			"list-icon", "progressbar-icon", "radio-icon", "table-icon", "textarea-icon", "textfield-icon",
			"toggle-icon", "tree-icon", "slider-icon", "password-icon"};
		for (int i = 0; i < names.length; i++) {
			// Each named icon must load at 16 pixels wide.
			assertEquals(names[i], 16, Icons.getIcon(names[i]).getIconWidth());
		}
		// SwingUtils casts every icon to ImageIcon, so a missing one is blank, not null
		assertEquals(-1, ((ImageIcon) Icons.getIcon(new IconKey("missing"))).getIconWidth());

		final ComponentKind[] kinds = new ComponentKindFactory().getComponentKinds();
		// The one-element array carries the frame built on the event thread back out of the
		// lambda.
		final PaletteFrame[] frame = new PaletteFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new PaletteFrame("Palette", new ComponentPalette(kinds));
			frame[0].pack();
			frame[0].show();
		});
		PaletteItem[] items = frame[0].provider.getItems();
		Component[] cells = frame[0].cells.getComponents();
		// One JLabel cell per item, in the same order, with the item's label text and the very
		// same icon instance.
		assertEquals(items.length, cells.length);
		HashSet labels = new HashSet();
		for (int i = 0; i < cells.length; i++) {
			JLabel cell = (JLabel) cells[i];
			assertEquals(items[i].getLabel(), cell.getText());
			assertSame(items[i].getIcon(), cell.getIcon());
			labels.add(cell.getText());
		}
		// Every kind's human-readable name is shown, and Space is a built-in entry that no kind
		// supplies.
		for (int i = 0; i < kinds.length; i++) {
			assertTrue(kinds[i].getHumanReadableName(), labels.contains(kinds[i].getHumanReadableName()));
		}
		assertTrue(labels.contains("Space"));
		frame[0].dispose();
	}

	// On the event thread, as in the program: builders report selection changes there
	@Test
	public void selectionReachesTheInspector() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			InspectorWindow inspector = new InspectorWindow("Inspector");
			Object context = new Object();
			// A plain String selection cannot be inspected, and a null selection shows the
			// no-selection message while getSelection returns an empty array.
			SelectionManager.getInstance().setSelection(new SelectionSnapshot(new Object[] {"text"}, context, null), context);
			assertSame(InspectorWindow.notInspectableMessage, inspector.getContentPane());
			SelectionManager.getInstance().setSelection(new SelectionSnapshot(null, context, null), context);
			assertSame(InspectorWindow.noSelectionMessage, inspector.getContentPane());
			assertEquals(0, SelectionManager.getInstance().getSelection().length);
			inspector.dispose();
		});
	}

	/**
	 * Counts how often it is cleared, and on each clear reports an empty selection back in its own
	 * context, calling into the SelectionManager while a setSelection call is already running.
	 */
	static class Pane implements SelectionClearable {
		int clears = 0;
		public void clearSelection() {
			clears++;
			// A cleared builder reports its empty selection back, as BuilderPane does
			SelectionManager.getInstance().setSelection(new SelectionSnapshot(null, this, null), this);
		}
	}

	@Test
	public void movingToAnotherContextClearsTheOldOneOnly() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SelectionManager sm = SelectionManager.getInstance();
			Pane a = new Pane();
			Pane b = new Pane();
			sm.setSelection(new SelectionSnapshot(new Object[] {"a"}, a, null), a);
			// A second selection in the same context does not clear it.
			sm.setSelection(new SelectionSnapshot(new Object[] {"a2"}, a, null), a);
			assertEquals(0, a.clears);
			// Switching to b clears a exactly once and never clears b; even though a reports back
			// while being cleared, the context ends as b and the selection is "b".
			sm.setSelection(new SelectionSnapshot(new Object[] {"b"}, b, null), b);
			assertEquals(1, a.clears);
			assertEquals(0, b.clears);
			assertSame(b, sm.getContext());
			assertEquals("b", sm.getSelection()[0]);
		});
	}
}
