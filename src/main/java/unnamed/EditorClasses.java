/*
 * Gives each editor implementation one Class constant and then many role names pointing at it, so
 * code can pick an editor by role and compare with ==. Several roles share one class: NUMBER_TYPE
 * and TEXT_FIELD both name the text field editor, and EDITOR_NONE and hiddenClass both name
 * Object, so such comparisons cannot tell those roles apart. A constant whose class is not on the
 * class path is null, and so is every alias of it.
 */
package unnamed;

/** Editor classes, looked up by name.
*/
public interface EditorClasses extends AlignmentConstants {
	/**
	 * Each class is resolved once by name through ClassLookup.classForName, when the interface is
	 * first initialized. Implementing classes inherit these constants.
	 */
	static final Class<?> fontEditorClass      = ClassLookup.classForName("com.evsario.jlib.genericgui.editors.FontEditor");
	/**
	 * Initializers run in declaration order; an alias must stay below the constant it copies,
	 * since a forward reference by simple name does not compile.
	 */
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
	/**
	 * Also stands behind labelOnlyEditorAltClass, labelOnlyClass, verticalSpacerClass,
	 * EDITOR_EMPTY and STATIC_LABEL_CONTROL.
	 */
	static final Class<?> labelOnlyEditorClass =   ClassLookup.classForName("com.evsario.jlib.genericgui.editors.LabelOnlyEditor");

	/**
	 * The Alt names are aliases for the same Class object, so an == comparison against either one
	 * matches.
	 */
	static final Class<?> labelOnlyEditorAltClass =   labelOnlyEditorClass;
	/**
	 * Object is always loadable, so objectClass, hiddenClass and EDITOR_NONE are never null.
	 */
	static final Class<?> objectClass =   ClassLookup.classForName("java.lang.Object");
	/**
	 * Also stands behind textDisplayEditorAltClass, labelDisplayClass and STATIC_TEXT_CONTROL.
	 */
	static final Class<?> textDisplayEditorClass =  ClassLookup.classForName("com.evsario.jlib.genericgui.editors.TextDisplayEditor");
	static final Class<?> textDisplayEditorAltClass = textDisplayEditorClass;

	/** The role names the callers use, joined to the constants above. */
	static final Class<?> fontChooserClass = fontEditorClass;
	static final Class<?> FONT = fontEditorClass;
	static final Class<?> colorDropdownClass = colorDropdownEditorClass;
	static final Class<?> COLOR = colorDropdownEditorClass;
	static final Class<?> textFieldClass = textFieldEditorClass;
	static final Class<?> TEXT_FIELD = textFieldEditorClass;
	/**
	 * Numbers get the text field editor, so an == test against NUMBER_TYPE also matches TEXT_FIELD
	 * and defaultEditorClass.
	 */
	static final Class<?> NUMBER_TYPE = textFieldEditorClass;
	static final Class<?> defaultEditorClass = textFieldEditorClass;
	static final Class<?> checkBoxClass = checkBoxEditorClass;
	static final Class<?> CHECK_BOX = checkBoxEditorClass;
	/**
	 * BOOLEAN_TYPE, CHECK_BOX, checkBoxClass and booleanEditorClass are one object.
	 */
	static final Class<?> BOOLEAN_TYPE = checkBoxEditorClass;
	static final Class<?> booleanEditorClass = checkBoxEditorClass;
	static final Class<?> dropdownClass = comboBoxEditorClass;
	/**
	 * Choice fields use the combo box editor, the same object as dropdownClass.
	 */
	static final Class<?> CHOICE_TYPE = comboBoxEditorClass;
	static final Class<?> radioClass = radioButtonEditorClass;
	static final Class<?> stringListEditClass = stringListEditorClass;
	static final Class<?> labelOnlyClass = labelOnlyEditorClass;
	static final Class<?> buttonClass = buttonEditorClass;
	static final Class<?> editorPaneClass = textPaneEditorClass;
	static final Class<?> iconClass = iconDisplayEditorClass;
	static final Class<?> labelDisplayClass = textDisplayEditorClass;
	/** Markers: hidden fields get no row; a label-only row leaves its title cell blank. */
	static final Class<?> hiddenClass = objectClass;
	/**
	 * No editor class listed here is Object itself, so this marker never equals a real editor.
	 */
	static final Class<?> EDITOR_NONE = objectClass;
	/**
	 * Equal to labelOnlyEditorClass, so a spacer cannot be told from a label-only row by class
	 * alone.
	 */
	static final Class<?> verticalSpacerClass = labelOnlyEditorAltClass;
	static final Class<?> EDITOR_EMPTY = labelOnlyEditorAltClass;
	static final Class<?> STATIC_LABEL_CONTROL = labelOnlyEditorClass;
	static final Class<?> STATIC_TEXT_CONTROL = textDisplayEditorAltClass;
	/**
	 * The same object as iconClass.
	 */
	static final Class<?> STATIC_IMAGE_CONTROL = iconDisplayEditorClass;

}
