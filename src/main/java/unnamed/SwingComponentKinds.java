package unnamed;

import com.evsario.jlib.image.Icons;
import com.evsario.layoutbuilder.pluginapi.DefaultComponentKind;

/**
 * Swing component kinds offered to the builder through componentKinds.
 */
public class SwingComponentKinds {
    /**
     * Cache for the loaded classes. These fields start null and are filled while componentKinds is
     * initialised, because static initialisers run in textual order.
     */
    public static Class jButtonClass, jCheckBoxClass, jComboBoxClass, sampleComboBoxModelClass, jLabelClass, jListClass, sampleListModelClass, jProgressBarClass, jRadioButtonClass, jTableClass, sampleTableModelClass, jTextAreaClass, jTextFieldClass, jToggleButtonClass, jTreeClass, jSliderClass, jPasswordFieldClass;

    /**
     * Rethrows a missing class as NoClassDefFoundError, which is an Error, so it can escape the
     * static initialiser without a checked-exception clause. The class then fails to initialise.
     * Only the message survives; the original exception is dropped.
     */
    public static Class loadClass(final String className) {
	try {
	    return Class.forName(className);
	} catch (final ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    /**
     * Each entry loads its class once through the null check and stores it in the matching field.
     * JComboBox, JList and JTable also receive a sample model class as an extra argument. New
     * entries should follow the same pattern so that each class field gets filled.
     */
    public static final Object[] componentKinds = {
	new DefaultComponentKind(jButtonClass != null ? jButtonClass : (jButtonClass = loadClass("javax.swing.JButton")), "JButton", "JButton", "Swing button component", Icons.getIcon("button-icon")),
	new DefaultComponentKind(jCheckBoxClass != null ? jCheckBoxClass : (jCheckBoxClass = loadClass("javax.swing.JCheckBox")), "JCheckBox", "JCheckBox", "Swing check box component", Icons.getIcon("checkbox-icon")),
	new DefaultComponentKind(jComboBoxClass != null ? jComboBoxClass : (jComboBoxClass = loadClass("javax.swing.JComboBox")), "JComboBox", "JComboBox", "Swing combobox component", Icons.getIcon("combobox-icon"), sampleComboBoxModelClass != null ? sampleComboBoxModelClass : (sampleComboBoxModelClass = loadClass("com.evsario.layoutbuilder.swingcomponents.SampleComboBoxModel"))),
	new DefaultComponentKind(jLabelClass != null ? jLabelClass : (jLabelClass = loadClass("javax.swing.JLabel")), "JLabel", "JLabel", "Swing label component", Icons.getIcon("label-icon")),
	new DefaultComponentKind(jListClass != null ? jListClass : (jListClass = loadClass("javax.swing.JList")), "JList", "JList", "Swing list component", Icons.getIcon("list-icon"), sampleListModelClass != null ? sampleListModelClass : (sampleListModelClass = loadClass("com.evsario.layoutbuilder.swingcomponents.SampleListModel"))),
	new DefaultComponentKind(jProgressBarClass != null ? jProgressBarClass : (jProgressBarClass = loadClass("javax.swing.JProgressBar")), "JProgressBar", "JProgressBar", "Swing progress bar component", Icons.getIcon("progressbar-icon")),
	new DefaultComponentKind(jRadioButtonClass != null ? jRadioButtonClass : (jRadioButtonClass = loadClass("javax.swing.JRadioButton")), "JRadioButton", "JRadioButton", "Swing radio button component", Icons.getIcon("radio-icon")),
	new DefaultComponentKind(jTableClass != null ? jTableClass : (jTableClass = loadClass("javax.swing.JTable")), "JTable", "JTable", "Swing table component", Icons.getIcon("table-icon"), sampleTableModelClass != null ? sampleTableModelClass : (sampleTableModelClass = loadClass("com.evsario.layoutbuilder.swingcomponents.SampleTableModel"))),
	new DefaultComponentKind(jTextAreaClass != null ? jTextAreaClass : (jTextAreaClass = loadClass("javax.swing.JTextArea")), "JTextArea", "JTextArea", "Swing text area component", Icons.getIcon("textarea-icon")),
	new DefaultComponentKind(jTextFieldClass != null ? jTextFieldClass : (jTextFieldClass = loadClass("javax.swing.JTextField")), "JTextField", "JTextField", "Swing text field component", Icons.getIcon("textfield-icon")),
	new DefaultComponentKind(jToggleButtonClass != null ? jToggleButtonClass : (jToggleButtonClass = loadClass("javax.swing.JToggleButton")), "JToggleButton", "JToggleButton", "Swing toggle button component", Icons.getIcon("toggle-icon")),
	new DefaultComponentKind(jTreeClass != null ? jTreeClass : (jTreeClass = loadClass("javax.swing.JTree")), "JTree", "JTree", "Swing tree component", Icons.getIcon("tree-icon")),
	new DefaultComponentKind(jSliderClass != null ? jSliderClass : (jSliderClass = loadClass("javax.swing.JSlider")), "JSlider", "JSlider", "Swing slider component", Icons.getIcon("slider-icon")),
	new DefaultComponentKind(jPasswordFieldClass != null ? jPasswordFieldClass : (jPasswordFieldClass = loadClass("javax.swing.JPasswordField")), "JPasswordField", "JPasswordField", "Swing password field component", Icons.getIcon("password-icon")),
    };
}
