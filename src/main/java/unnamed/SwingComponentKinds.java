/*
 * Lists the 14 Swing components offered as component kinds, each a DefaultComponentKind holding
 * the component class, its name twice, a description and an icon fetched by key through
 * Icons.getIcon when the class is initialised. ComponentKindFactory copies this table into a
 * ComponentKind[] on first request, so the order here is the order callers receive.
 */
package unnamed;

import com.evsario.jlib.image.Icons;
import com.evsario.layoutbuilder.pluginapi.DefaultComponentKind;
import com.evsario.layoutbuilder.swingcomponents.SampleComboBoxModel;
import com.evsario.layoutbuilder.swingcomponents.SampleListModel;
import com.evsario.layoutbuilder.swingcomponents.SampleTableModel;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;

/**
 * The table is typed Object[], but the factory's System.arraycopy into a ComponentKind[] throws
 * ArrayStoreException if any entry is not a ComponentKind, so every new entry must be one. Because
 * the factory copies the table only once, changes made to this array after that copy do not reach
 * the factory's cached array.
 */
public class SwingComponentKinds {
    /**
     * JComboBox, JList and JTable also receive a sample model class as an extra argument.
     */
    public static final Object[] componentKinds = {
	new DefaultComponentKind(JButton.class, "JButton", "JButton", "Swing button component", Icons.getIcon("button-icon")),
	new DefaultComponentKind(JCheckBox.class, "JCheckBox", "JCheckBox", "Swing check box component", Icons.getIcon("checkbox-icon")),
	new DefaultComponentKind(JComboBox.class, "JComboBox", "JComboBox", "Swing combobox component", Icons.getIcon("combobox-icon"), SampleComboBoxModel.class),
	new DefaultComponentKind(JLabel.class, "JLabel", "JLabel", "Swing label component", Icons.getIcon("label-icon")),
	new DefaultComponentKind(JList.class, "JList", "JList", "Swing list component", Icons.getIcon("list-icon"), SampleListModel.class),
	new DefaultComponentKind(JProgressBar.class, "JProgressBar", "JProgressBar", "Swing progress bar component", Icons.getIcon("progressbar-icon")),
	new DefaultComponentKind(JRadioButton.class, "JRadioButton", "JRadioButton", "Swing radio button component", Icons.getIcon("radio-icon")),
	new DefaultComponentKind(JTable.class, "JTable", "JTable", "Swing table component", Icons.getIcon("table-icon"), SampleTableModel.class),
	new DefaultComponentKind(JTextArea.class, "JTextArea", "JTextArea", "Swing text area component", Icons.getIcon("textarea-icon")),
	new DefaultComponentKind(JTextField.class, "JTextField", "JTextField", "Swing text field component", Icons.getIcon("textfield-icon")),
	new DefaultComponentKind(JToggleButton.class, "JToggleButton", "JToggleButton", "Swing toggle button component", Icons.getIcon("toggle-icon")),
	new DefaultComponentKind(JTree.class, "JTree", "JTree", "Swing tree component", Icons.getIcon("tree-icon")),
	new DefaultComponentKind(JSlider.class, "JSlider", "JSlider", "Swing slider component", Icons.getIcon("slider-icon")),
	new DefaultComponentKind(JPasswordField.class, "JPasswordField", "JPasswordField", "Swing password field component", Icons.getIcon("password-icon")),
    };
}
