/*
 * Checks the runtime layouts without showing any window: NestedPanel boxes, grids and boxes built
 * through LayoutBuilder2, and ElasticLayout, each time by sizing a container and reading its
 * children's bounds. Most builder cases pack the root into a hidden frame, widen it by 100 pixels,
 * and check which children took the extra room. Other tests check that a LayoutPreference changed
 * after add is used on the next layout pass, that a child's maximum size caps its growth, and that
 * the licence reminder threads start when no key is set.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.junit.After;
import org.junit.Test;

public class LayoutRuntimeTest {

	JFrame frame;

	@After
	public void disposeFrame() {
		// The frame stays null in tests that never call packAndWiden.
		if (frame != null) frame.dispose();
	}

	/** Packs the builder's root into a window (not shown), then widens it by 100 pixels. */
	private void packAndWiden(LayoutBuilder2 b) {
		frame = new JFrame();
		frame.setContentPane(b.getRoot());
		// Packing sets every child to its preferred size first, so the widening adds exactly 100
		// pixels that the layout must hand out; validate lays the children out again.
		frame.pack();
		frame.setSize(frame.getWidth() + 100, frame.getHeight());
		frame.validate();
	}

	@Test
	public void justificationPlacesChildrenAcrossTheAxis() {
		// Both orientations, 0 and 1, each with justification values 1 to 5.
		for (int orientation = 0; orientation <= 1; orientation++) {
			for (int j = 1; j <= 5; j++) {
				NestedPanel box = new NestedPanel(orientation, j);
				JLabel label = new JLabel("label");
				box.add(label);
				JComboBox combo = (JComboBox) box.add(new JComboBox());
				box.add(new Spacer(80, 80));
				box.setSize(300, 300);
				box.doLayout();
				// The free room along the checked axis: in orientation 1 the label's x is checked
				// against 300 minus its width, in orientation 0 its y against 300 minus its
				// height.
				int free = 300 - (orientation == 1 ? label.getPreferredSize().width : label.getPreferredSize().height);
				// Justification 1 and 4 keep the label at 0, 3 centres it, and 2 and 5 push it to
				// the far end; with a label 30 wide, free is 270 and justification 3 expects 135.
				int expected = (j == 1 || j == 4) ? 0 : (j == 3) ? free / 2 : free;
				assertEquals("orientation " + orientation + " justification " + j, expected, orientation == 1 ? label.getX() : label.getY());
				assertEquals(label.getPreferredSize(), label.getSize());
				// A combo box (priority 1 across) fills a column's width but keeps a row's height.
				assertEquals(orientation == 1 ? 300 : combo.getPreferredSize().height, orientation == 1 ? combo.getWidth() : combo.getHeight());
			}
		}
	}

	@Test
	public void wideningGivesTheRoomToTheTextFieldNotTheLabel() {
		LayoutBuilder2 b = new LayoutBuilder2(1);
		NestedPanel row = b.beginBox(0, 3);
		JLabel label = (JLabel) b.addWidget(new JLabel("Name:"));
		// An empty box placed between label and field, which keeps its preferred width here.
		Component filler = b.addBox();
		JTextField field = (JTextField) b.addWidget(new JTextField(10));
		b.end();
		packAndWiden(b);

		// All 100 extra pixels go to the text field; the row spans the root and the field ends
		// exactly at the row's right edge.
		assertEquals(label.getPreferredSize().width, label.getWidth());
		assertEquals(filler.getPreferredSize().width, filler.getWidth());
		assertEquals(field.getPreferredSize().width + 100, field.getWidth());
		assertEquals(b.getRoot().getWidth(), row.getWidth());
		assertEquals(row.getWidth(), field.getX() + field.getWidth());
	}

	@Test
	public void fillerPushesTheNextComponentToTheFarEnd() {
		LayoutBuilder2 b = new LayoutBuilder2(1);
		NestedPanel row = b.beginBox(0, 3);
		JLabel label = (JLabel) b.addWidget(new JLabel("Left"));
		b.addBox();
		JButton button = (JButton) b.addWidget(new JButton("Right"));
		b.end();
		packAndWiden(b);

		// Here the button keeps its preferred width yet ends at the row's right edge, so the 100
		// pixels went to the box between the label and the button.
		assertEquals(0, label.getX());
		assertEquals(button.getPreferredSize().width, button.getWidth());
		assertEquals(row.getWidth(), button.getX() + button.getWidth());
	}

	@Test
	public void gridColumnsOfPriorityFiveShareTheWidth() {
		LayoutBuilder2 b = new LayoutBuilder2(0);
		GridPanel grid = b.beginGrid(3, 1);
		// A priority 6 column that cannot grow leaves the room to the priority 5 columns.
		JLabel label = new JLabel("Fixed");
		// The label is added to the grid directly with its own LayoutPreference, not through the
		// builder.
		grid.add(label, new LayoutPreference(6, 0));
		JTextField first = (JTextField) b.addWidget(new JTextField(5));
		JTextField second = (JTextField) b.addWidget(new JTextField(5));
		b.end();
		packAndWiden(b);

		assertEquals(label.getPreferredSize().width, label.getWidth());
		// The two text field columns split the 100 extra pixels evenly, 50 each, while the label's
		// column keeps its preferred width.
		assertEquals(first.getPreferredSize().width + 50, first.getWidth());
		assertEquals(second.getPreferredSize().width + 50, second.getWidth());
	}

	@Test
	public void gridInsideAGridKeepsItsCellsAndTakesItsSize() {
		LayoutBuilder2 b = new LayoutBuilder2(0);
		b.beginGrid(1, 1);
		// A 2 by 1 grid nested in the single cell of a 1 by 1 grid; both are closed with end,
		// innermost first.
		GridPanel inner = b.beginGrid(2, 1);
		JLabel label = (JLabel) b.addWidget(new JLabel("Inner"));
		b.end();
		b.end();
		packAndWiden(b);

		assertEquals(2, inner.getColumns());
		assertEquals(1, inner.getRows());
		assertSame(inner, label.getParent());
		// The inner grid keeps its shape, holds the label directly, and stays at its preferred
		// size even after the window grows.
		assertEquals(inner.getPreferredSize(), inner.getSize());
	}

	@Test
	public void elasticLayoutTakesNamesAndKeepsClearOfTheBorder() {
		// Vertical with right alignment; the border insets are 5 top, 7 left, 5 bottom and 11
		// right.
		JPanel panel = new JPanel(new ElasticLayout(SwingConstants.VERTICAL, SwingConstants.RIGHT));
		panel.setBorder(new EmptyBorder(5, 7, 5, 11));
		JLabel label = (JLabel) panel.add(new JLabel("Right"));
		JButton filling = new JButton("Fill");
		// The string constraint makes this button stretch across the inner width: 200 - 7 - 11 =
		// 182 pixels, starting at x 7.
		panel.add(filling, "HorizontallyElastic");
		panel.setSize(200, 100);
		panel.doLayout();

		// The label is right-aligned against the right inset, so its x is 200 - 11 - its preferred
		// width.
		assertEquals(200 - 11 - label.getPreferredSize().width, label.getX());
		assertEquals(7, filling.getX());
		assertEquals(200 - 7 - 11, filling.getWidth());
	}

	@Test
	public void licenceRemindersRunWithoutAKey() {
		assertEquals("", ComponentSizes.getLicenseKey());
		// With no key, building a LayoutBuilder2 starts the reminder thread, and laying out a
		// NestedPanel starts the nag thread; both report not licensed.
		new LayoutBuilder2();
		assertTrue(LicenseReminderThread.instance.isAlive());
		assertFalse(LicenseReminderThread.licensed);
		NestedPanel box = new NestedPanel();
		box.doLayout();
		assertTrue(LicenseNagThread.instance.isAlive());
		assertFalse(LicenseNagThread.licensed);
	}

	@Test
	public void changedAddConstraintIsReadOnTheNextPass() {
		NestedPanel box = new NestedPanel(0);
		JTextField field = new JTextField(5);
		LayoutPreference pref = new LayoutPreference(0, 0);
		// The same LayoutPreference object is kept and changed later, so the change must be picked
		// up on the next layout pass.
		box.add(field, pref);
		box.setSize(300, 50);
		box.doLayout();
		assertEquals(field.getPreferredSize().width, field.getWidth());
		// The box reports the x preference of its child: 0 before the change and 5 after it, when
		// the field fills all 300 pixels.
		assertEquals(0, box.getXPreference());

		pref.setXPreference(5);
		box.doLayout();
		assertEquals(300, field.getWidth());
		assertEquals(5, box.getXPreference());
	}

	@Test
	public void childStoppedAtItsMaximumLeavesTheRestToTheOthers() {
		NestedPanel box = new NestedPanel(0);
		// With no spacing the widths add up exactly: box width 2w + 100, the capped field stops at
		// w + 10, and the open one gets the rest, w + 90, starting at x = w + 10.
		box.setLayoutSpacing(0);
		JTextField capped = (JTextField) box.add(new JTextField(5));
		JTextField open = (JTextField) box.add(new JTextField(5));
		int w = capped.getPreferredSize().width;
		capped.setMaximumSize(new Dimension(w + 10, 1000));
		box.setSize(2 * w + 100, 50);
		box.doLayout();
		assertEquals(w + 10, capped.getWidth());
		assertEquals(w + 90, open.getWidth());
		assertEquals(w + 10, open.getX());

		// At zero width both fields shrink only to their minimum widths.
		box.setSize(0, 50);
		box.doLayout();
		assertEquals(capped.getMinimumSize().width, capped.getWidth());
		assertEquals(open.getMinimumSize().width, open.getWidth());
	}
}
