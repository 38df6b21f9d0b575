/*
 * Exercises the inspector and the binding classes behind it on the event thread. setUp keeps one
 * inspector for the whole class and makes a fresh pane and frame per test; create and select put
 * palette items into the pane's root box and select them, and editor and type locate and drive the
 * editor bound to a field. The later tests build bindings, a font chooser, a page space and field
 * specs directly, with no inspector involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.LayoutEditingTest.onEdt;

import com.evsario.jlib.builder.BuilderBox;
import com.evsario.jlib.builder.BuilderComponent;
import com.evsario.jlib.builder.BuilderGrid;
import com.evsario.jlib.builder.BuilderPane;
import com.evsario.jlib.builder.BuilderSplitPane;
import com.evsario.jlib.builder.BuilderTabbedPane;
import com.evsario.jlib.genericgui.FieldDisplaySpec;
import com.evsario.jlib.genericgui.editors.ColorDropdownEditor;
import com.evsario.jlib.genericgui.editors.ComboBoxEditor;
import com.evsario.jlib.genericgui.editors.FontEditor;
import com.evsario.jlib.genericgui.editors.RadioButtonEditor;
import com.evsario.jlib.genericgui.editors.StringListEditor;
import com.evsario.jlib.genericgui.editors.TextFieldEditor;
import com.evsario.layoutbuilder.shell.ComponentView;
import com.evsario.layoutbuilder.shell.dnddatatypes.CreateNewComponentDatum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test selects an item in a LayoutEditorPane, so the InspectorWindow builds its pages from the
 * item's GuiSpec through GenericGUIPanel and the editor factory; the field is then edited through
 * the editor found there. Runs under Xvfb.
 */
public class InspectorTest {
	/**
	 * Static and created only on the first setUp, so all tests share one inspector window.
	 */
	static InspectorWindow inspector;
	JFrame frame;
	LayoutEditorPane pane;

	@Before
	public void setUp() throws Throwable {
		onEdt(() -> {
			if (inspector == null)
				inspector = new InspectorWindow("Inspector");
			pane = new LayoutEditorPane();
			frame = new JFrame();
			frame.getContentPane().add(pane);
			frame.setSize(700, 400);
			frame.setVisible(true);
		});
	}

	@After
	public void tearDown() throws Throwable {
		// Only the test's frame is disposed; the shared inspector stays open.
		onEdt(() -> frame.dispose());
	}

	/** A Swing kind as the palette hands it to the builder. */
	ComponentView create(String kind) {
		// Looks up the palette item by exact label; an unknown label ends in an AssertionError.
		PaletteItem[] items = new ComponentPalette(new ComponentKindFactory().getComponentKinds()).getItems();
		for (int i = 0; i < items.length; i++)
			if (items[i].getLabel().equals(kind))
				return (ComponentView) pane.createComponent(CreateNewComponentDatum.CREATE_NEW_COMPONENT_FLAVOR, items[i].getTransferable(null, null, null), null, null);
		throw new AssertionError("no kind " + kind);
	}

	/** Places the item in the root box and selects it, which fills the inspector. */
	<T extends BuilderComponent> T select(T item) {
		// The root box is the GUI root itself, so it is only selected and never added to itself.
		if (item != pane.getGUIRoot())
			pane.addComponentToContainer(item, (BuilderBox) pane.getGUIRoot());
		pane.setSelectedComponent(item);
		return item;
	}

	/** The inspector's editor bound to the field whose name ends with the given one. */
	static <T> T editor(Class<T> type, String field) {
		// Searches the whole inspector from its content pane; no match fails the test.
		T found = find(inspector.getContentPane(), type, field);
		if (found == null)
			throw new AssertionError("no editor for " + field);
		return found;
	}

	static <T> T find(Container c, Class<T> type, String field) {
		for (Component k : c.getComponents()) {
			// Each editor class keeps its binding in a different place: adapter.binding for
			// text-field, combo-box and colour drop-down editors, field for font and string-list
			// editors; any other component yields null and only its children are searched.
			BindableValue b = k instanceof TextFieldEditor ? ((TextFieldEditor) k).adapter.binding
				: k instanceof ComboBoxEditor ? ((ComboBoxEditor) k).adapter.binding
				: k instanceof ColorDropdownEditor ? ((ColorDropdownEditor) k).adapter.binding
				: k instanceof FontEditor ? ((FontEditor) k).field
				: k instanceof StringListEditor ? ((StringListEditor) k).field : null;
			// A suffix match lets a short name such as "Text" match a longer binding name; the
			// first match in depth-first order wins, and a longer suffix such as
			// "buildergrid.Background" narrows it.
			if (type.isInstance(k) && b != null && b.getName().endsWith(field))
				return type.cast(k);
			T inner = k instanceof Container ? find((Container) k, type, field) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	static void type(String field, String text) {
		TextFieldEditor f = editor(TextFieldEditor.class, field);
		// setText alone changes only the text; postActionEvent fires the action as Enter would,
		// which commits it.
		f.setText(text);
		f.postActionEvent();
	}

	@Test
	public void buttonTextFontAndBackgroundChangeTheButton() throws Throwable {
		onEdt(() -> {
			// The meta info's component is the real JButton the view wraps, so the asserts read
			// the button itself.
			JButton button = (JButton) select(create("JButton")).getComponentMetaInfo().getComponent();
			type("Text", "Go");
			assertEquals("Go", button.getText());
			// Choosing "24" in the chooser's size combo must already resize the button's font.
			editor(FontEditor.class, "Font").fontChooser.sizeCombo.setSelectedItem("24");
			assertEquals(24, button.getFont().getSize());
			// The drop-down label "Red" must give Color.red.
			editor(ColorDropdownEditor.class, "Background").setSelectedItem("Red");
			assertEquals(Color.red, button.getBackground());
		});
	}

	@Test
	public void fontChooserNotifiesAReplacedFontOnceAndARevertRestoresTheOldOne() throws Throwable {
		onEdt(() -> {
			FontChooserPanel chooser = new FontChooserPanel(new Font("Serif", Font.PLAIN, 12));
			int[] changing = new int[1];
			chooser.addFontListener(new FontChangeListener() {
				public void fontChanging(FontChangeEvent e) { changing[0]++; e.reverted = true; }
				public void fontChanged(FontChangeEvent e) {}
			});
			chooser.applyFont(new Font("Monospaced", Font.BOLD, 20));
			assertEquals(1, changing[0]);
			assertEquals("Serif 12 false", chooser.getFamilyName() + " " + chooser.getFontSize() + " " + chooser.isBold());
			assertEquals("Serif", chooser.fontCombo.getSelectedItem());
		});
	}

	@Test
	public void numberFieldTakesANumberAndRefusesLetters() throws Throwable {
		onEdt(() -> {
			JTextField field = (JTextField) select(create("JTextField")).getComponentMetaInfo().getComponent();
			type("Columns", "25");
			assertEquals(25, field.getColumns());
			// "abc" is refused: columns stay 25 and the editor shows "25" again.
			type("Columns", "abc");
			assertEquals(25, field.getColumns());
			assertEquals("25", editor(TextFieldEditor.class, "Columns").getText());
		});
	}

	@Test
	public void stretchingAndPreferredWidthChangeTheComponentView() throws Throwable {
		onEdt(() -> {
			ComponentView view = select(create("JButton"));
			editor(ComboBoxEditor.class, "CustomXStretching").setSelectedItem("Wants stretched");
			// The test expects "Wants stretched" to store 6 as the view's X preference.
			assertEquals(6, view.constraints.getXPreference());
			type("CustomPreferredWidth", "240");
			assertEquals(240, view.getPreferredSize().width);
		});
	}

	@Test
	public void boxJustificationChangesTheBox() throws Throwable {
		onEdt(() -> {
			BuilderBox root = select((BuilderBox) pane.getGUIRoot());
			ComboBoxEditor combo = editor(ComboBoxEditor.class, "BoxJustification");
			// The combo box's look repaints when its model reports the new selection
			int[] heard = {0};
			combo.getModel().addListDataListener(new ListDataListener() {
				public void intervalAdded(ListDataEvent e) {}
				public void intervalRemoved(ListDataEvent e) {}
				public void contentsChanged(ListDataEvent e) { heard[0]++; }
			});
			combo.setSelectedItem("Bottom");
			// "Bottom" is expected to store 5 as the box justification.
			assertEquals(Integer.valueOf(5), root.getBoxJustification());
			// Exactly one contentsChanged, so the new selection is reported once.
			assertEquals(1, heard[0]);
		});
	}

	@Test
	public void gridRowsColumnsAndColourChangeTheGrid() throws Throwable {
		onEdt(() -> {
			BuilderGrid grid = select((BuilderGrid) pane.createBuiltinComponent(BuilderPane.BIC_GRID));
			// Rows and columns are typed separately, each committed by its own action event.
			type("GridRows", "4");
			type("GridColumns", "2");
			assertEquals(Integer.valueOf(4), grid.getGridRows());
			assertEquals(Integer.valueOf(2), grid.getGridColumns());
			editor(ColorDropdownEditor.class, "buildergrid.Background").setSelectedItem("Blue");
			assertEquals(Color.blue, grid.getBackground());
		});
	}

	@Test
	public void tabNamesRenameAndAddTabs() throws Throwable {
		onEdt(() -> {
			BuilderTabbedPane tabs = select((BuilderTabbedPane) pane.createBuiltinComponent(BuilderPane.BIC_TABBED_PANE));
			int count = tabs.getTabCount();
			StringListEditor names = editor(StringListEditor.class, "Tabs");
			// With an entry selected, Enter renames it; with nothing selected, Enter appends the
			// text as a new tab name.
			names.list.setSelectedIndex(0);
			names.jtfield.setText("First");
			names.jtfield.postActionEvent();
			names.list.clearSelection();
			names.jtfield.setText("Extra");
			names.jtfield.postActionEvent();
			assertEquals("First", tabs.getTitleAt(0));
			assertEquals(count + 1, tabs.getTabCount());
			// The appended tab lands at the old count, the end.
			assertEquals("Extra", tabs.getTitleAt(count));
		});
	}

	@Test
	public void splitPaneOrientationAndDividerSize() throws Throwable {
		onEdt(() -> {
			BuilderSplitPane split = select((BuilderSplitPane) pane.createBuiltinComponent(BuilderPane.BIC_SPLIT_PANE));
			editor(ComboBoxEditor.class, "OrientationString").setSelectedItem("horizontal");
			assertEquals(JSplitPane.HORIZONTAL_SPLIT, split.getOrientation());
			// The divider size is typed as text and must arrive as an int.
			type("DividerSizeInteger", "9");
			assertEquals(9, split.getDividerSize());
		});
	}

	@Test
	public void propertyBindingSetsAnIntKeepsTheColourOnBadTextAndRebinds() throws Throwable {
		onEdt(() -> {
			JTextField field = new JTextField(3);
			// Binds by property name; an Integer passed to setValue must reach the int setter
			// setColumns.
			PropertyBinding columns = new PropertyBinding(field, "Columns");
			columns.setValue(Integer.valueOf(25));
			assertEquals(25, field.getColumns());

			JButton one = new JButton("one"), two = new JButton("two");
			one.setBackground(Color.blue);
			PropertyBinding background = new PropertyBinding(one, "Background");
			// "red" is not taken as colour text, so the blue background must stay.
			background.setValueFromString("red");
			assertEquals(Color.blue, one.getBackground());

			// Rebinding through null to a second button must send new values only to it.
			background.setTarget(null);
			background.setTarget(two);
			background.setValueFromString("#00FF00");
			// "#00FF00" gives RGB 0, 255, 0, which Color.equals matches with Color.green.
			assertEquals(Color.green, two.getBackground());
			assertEquals(Color.blue, one.getBackground());
		});
	}

	@Test
	public void fieldShowingAnUnavailableValueCommitsNothing() throws Throwable {
		onEdt(() -> {
			String[] committed = {null};
			// A property that reports it does not exist and records any value committed to it.
			AbstractProperty unavailable = new AbstractProperty("Text") {
				public boolean exists() { return false; }
				public void setValue(Object v) { committed[0] = "" + v; }
				public void setValueFromString(String s) { committed[0] = s; }
				public Object getValue() { return null; }
				public String getStringifiedValue(boolean multiline) { return ""; }
				public Class getValueTypeClass() { return String.class; }
			};
			JTextField field = new JTextField();
			new FormattedFieldBinding(unavailable, field, null);
			// An unavailable value shows "---", and pressing Enter must commit nothing.
			assertEquals("---", field.getText());
			field.postActionEvent();
			assertEquals(null, committed[0]);
		});
	}

	@Test
	public void pageSpaceOfNoSetHeightIsOneLineHigh() {
		SpaceSpec space = new SpaceSpec();
		// With only these option bits and no height set, the space must still be taller than zero.
		space.options = 0x40000000;
		assertTrue(space.createComponent().getPreferredSize().height > 0);
	}

	@Test
	public void radioFieldWithoutOptionsFallsBackToYesNo() throws Throwable {
		onEdt(() -> {
			JButton target = new JButton("x");
			// A radio field given no option list must offer "Yes" and "No".
			RadioButtonEditor radio = new RadioButtonEditor(new FieldDisplaySpec("Text", EditorClasses.radioClass, target, "Text"), false);
			assertEquals("Yes No", radio.ovs.getLabels()[0] + " " + radio.ovs.getLabels()[1]);
		});
	}

	@Test
	public void specWithoutBindingOrOptionsHasNoOptionSource() throws Throwable {
		// A spec built with neither a binding nor options must give no option source.
		onEdt(() -> assertNull(new FieldDisplaySpec("Logo", EditorClasses.iconClass).getOptionValuesSource()));
	}
}
