package unnamed;

/** Editor classes, looked up by name.
*/
public interface Duplicable extends AlignmentConstants {
	/**
	 * Each class is resolved once by name through ClassLookup.classForName, when the interface is
	 * first initialized. Implementing classes inherit these constants.
	 */
	static final Class<?> fontEditorClass      = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.FontEditor");
	static final Class<?> colorDropdownEditorClass   = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.ColorDropdownEditor");
	static final Class<?> compassDirectionEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.CompassDirectionEditor");
	static final Class<?> buttonEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.ButtonEditor");
	static final Class<?> textFieldEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.TextFieldEditor");
	static final Class<?> textPaneEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.TextPaneEditor");
	static final Class<?> checkBoxEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.CheckBoxEditor");
	static final Class<?> comboBoxEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.ComboBoxEditor");
	static final Class<?> radioButtonEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.RadioButtonEditor");
	static final Class<?> stringListEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.StringListEditor");
	static final Class<?> iconDisplayEditorClass = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.IconDisplayEditor");
	static final Class<?> labelOnlyEditorClass =   ClassLookup.classForName("com.evsario.jlib.genericgui.editors.LabelOnlyEditor");

	/**
	 * The Alt names are aliases for the same Class object, so an == comparison against either one
	 * matches.
	 */
	static final Class<?> labelOnlyEditorAltClass =   labelOnlyEditorClass;
	static final Class<?> objectClass =   ClassLookup.classForName("java.lang.Object");
	static final Class<?> textDisplayEditorClass =  ClassLookup.classForName("com.evsario.jlib.genericgui.editors.TextDisplayEditor");
	static final Class<?> textDisplayEditorAltClass = textDisplayEditorClass;

	/** The role names the callers use, joined to the constants above. */
	static final Class<?> fontChooserClass = fontEditorClass, FONT = fontEditorClass, colorDropdownClass = colorDropdownEditorClass, COLOR = colorDropdownEditorClass;
	static final Class<?> textFieldClass = textFieldEditorClass, TEXT_FIELD = textFieldEditorClass, NUMBER_TYPE = textFieldEditorClass, defaultEditorClass = textFieldEditorClass;
	static final Class<?> checkBoxClass = checkBoxEditorClass, CHECK_BOX = checkBoxEditorClass, BOOLEAN_TYPE = checkBoxEditorClass, booleanEditorClass = checkBoxEditorClass;
	static final Class<?> dropdownClass = comboBoxEditorClass, CHOICE_TYPE = comboBoxEditorClass, radioClass = radioButtonEditorClass, stringListEditClass = stringListEditorClass;
	static final Class<?> labelOnlyClass = labelOnlyEditorClass, buttonClass = buttonEditorClass, editorPaneClass = textPaneEditorClass, iconClass = iconDisplayEditorClass, labelDisplayClass = textDisplayEditorClass;
	/** Markers: hidden fields get no row; a label-only row leaves its title cell blank. */
	static final Class<?> hiddenClass = objectClass, EDITOR_NONE = objectClass, verticalSpacerClass = labelOnlyEditorAltClass, EDITOR_EMPTY = labelOnlyEditorAltClass;
	static final Class<?> STATIC_LABEL_CONTROL = labelOnlyEditorClass, STATIC_TEXT_CONTROL = textDisplayEditorAltClass, STATIC_IMAGE_CONTROL = iconDisplayEditorClass;

}
