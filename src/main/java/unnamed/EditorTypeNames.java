/*
 * Translates between editor classes from EditorClasses and KCT_ name strings in both directions,
 * falling back to a class's fully qualified name for anything not in the table. Checks run in
 * sequence and the first match wins, so the order of the branches decides the result if two
 * constants refer to the same class.
 */
package unnamed;

import com.evsario.jlib.Log;

/**
 * Implementing the interface lets its constants be used here without qualification.
 */
public class EditorTypeNames implements EditorClasses {

    /**
     * Comparisons use reference identity on Class objects; an unlisted class returns its getName()
     * value, for instance pkg.MyEditor, which getEditorClass can later load by reflection.
     */
    public static String getEditorTypeName(Class editorType) {
        if (editorType == fontChooserClass) {
            return "KCT_FONT_CHOOSER";
        }
        if (editorType == colorDropdownClass) {
            return "KCT_COLOR_DROPDOWN";
        }
        if (editorType == null) {
            return "KCT_COLOR_CHOOSER";
        }
        if (editorType == null) {
            return "KCT_FILE_CHOOSER";
        }
        if (editorType == textFieldClass) {
            return "KCT_TEXT_FIELD";
        }
        if (editorType == checkBoxClass) {
            return "KCT_CHECK_BOX";
        }
        if (editorType == dropdownClass) {
            return "KCT_DROPDOWN";
        }
        if (editorType == radioClass) {
            return "KCT_RADIO";
        }
        if (editorType == null) {
            return "KCT_SPINNER";
        }
        if (editorType == null) {
            return "KCT_SLIDER";
        }
        if (editorType == stringListEditClass) {
            return "KCT_STRING_LIST_EDIT";
        }
        if (editorType == labelOnlyClass) {
            return "KCT_LABEL_ONLY";
        }
        if (editorType == buttonClass) {
            return "KCT_BUTTON";
        }
        if (editorType == null) {
            return "KCT_TEXT_AREA";
        }
        if (editorType == editorPaneClass) {
            return "KCT_EDITOR_PANE";
        }
        if (editorType == iconClass) {
            return "KCT_ICON";
        }
        if (editorType == verticalSpacerClass) {
            return "KCT_VERTICAL_SPACER";
        }
        if (editorType == hiddenClass) {
            return "KCT_HIDDEN";
        }
        if (editorType == EditorClasses.labelDisplayClass) {
            return "KCT_LABEL_DISPLAY";
        }
        return editorType.getName();
    }
    
    /**
     * editorTypeName must be non-null, since equals is called on it; known KCT_ names are matched
     * exactly and case-sensitively.
     */
    public static Class getEditorClass(String editorTypeName) throws ClassNotFoundException {
        if (editorTypeName.equals("KCT_FONT_CHOOSER")) {
            return fontChooserClass;
        }
        if (editorTypeName.equals("KCT_COLOR_DROPDOWN")) {
            return colorDropdownClass;
        }
        if (editorTypeName.equals("KCT_COLOR_CHOOSER")) {
            return null;
        }
        if (editorTypeName.equals("KCT_FILE_CHOOSER")) {
            return null;
        }
        if (editorTypeName.equals("KCT_TEXT_FIELD")) {
            return textFieldClass;
        }
        if (editorTypeName.equals("KCT_CHECK_BOX")) {
            return checkBoxClass;
        }
        if (editorTypeName.equals("KCT_DROPDOWN")) {
            return dropdownClass;
        }
        if (editorTypeName.equals("KCT_RADIO")) {
            return radioClass;
        }
        if (editorTypeName.equals("KCT_SPINNER")) {
            return null;
        }
        if (editorTypeName.equals("KCT_SLIDER")) {
            return null;
        }
        if (editorTypeName.equals("KCT_STRING_LIST_EDIT")) {
            return stringListEditClass;
        }
        if (editorTypeName.equals("KCT_LABEL_ONLY")) {
            return labelOnlyClass;
        }
        if (editorTypeName.equals("KCT_BUTTON")) {
            return buttonClass;
        }
        if (editorTypeName.equals("KCT_TEXT_AREA")) {
            return null;
        }
        if (editorTypeName.equals("KCT_EDITOR_PANE")) {
            return editorPaneClass;
        }
        if (editorTypeName.equals("KCT_ICON")) {
            return iconClass;
        }
        if (editorTypeName.equals("KCT_VERTICAL_SPACER")) {
            return verticalSpacerClass;
        }
        if (editorTypeName.equals("KCT_HIDDEN")) {
            return hiddenClass;
        }
        if (editorTypeName.equals("KCT_LABEL_DISPLAY")) {
            return labelDisplayClass;
        }
        // Any other string is treated as a class name: for pkg.MyEditor a warning is logged and
        // Class.forName loads it, throwing ClassNotFoundException if no such class can be found.
        Log.warnInDebug("Unrecognized generic gui editor name: " + editorTypeName + ".  Attempting to load class");
        return Class.forName(editorTypeName);
    }

}
