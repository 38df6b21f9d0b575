/*
 * Describes one editable property of a component: its name and label, the kind of editor control
 * and its options, and its grouping by page, section and sort key. It also gives abstract access
 * to the value, its default state and its type. The getJavaCodeValue helpers render values as Java
 * source text, which AbstractComponentMetaInfo places into generated constructor and setter calls.
 */
package com.evsario.layoutbuilder.pluginapi;

import com.evsario.jlib.Log;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import unnamed.PropertyField;
import unnamed.SwingUtils;

public abstract class FieldInfo {
    /**
     * CK means "ControlKind"
     */
    public static final String CK_TEXT_FIELD = "KCT_TEXT_FIELD";
    public static final String CK_FONT_CHOOSER = "KCT_FONT_CHOOSER";
    public static final String CK_COLOR_DROPDOWN = "KCT_COLOR_DROPDOWN";
    public static final String CK_EDITOR_PANE = "KCT_EDITOR_PANE";
    public static final String CK_CHECK_BOX = "KCT_CHECK_BOX";
    public static final String CK_DROPDOWN = "KCT_DROPDOWN";
    public static final String CK_RADIO = "KCT_RADIO";
    public static final String CK_STRING_LIST_EDIT = "KCT_STRING_LIST_EDIT";

    /**
     * CO means "ControlOption"
     */
    public static final String CO_OPTION_LABELS = "com.evsario.genericgui.property.options";
    public static final String CO_OPTION_VALUES = "com.evsario.genericgui.property.optionValues";
    public static final String CO_TOOLTIP = "com.evsario.genericgui.fieldDisplayProperty.toolTip";
    public static final String CO_FORMAT = "com.evsario.genericgui.property.format";

    /**
     * Also forms the setter name in generated code, so Foreground becomes setForeground.
     */
    public String fieldName;
    public String label;
    public String controlKind;
    public Map controlProperties;

    // Group-by fields
    public String pageName;
    public String sectionName;
    public String sortKey;

    public boolean isXMLAttributeCompatible;

    public String getFieldName() {
        return fieldName;
    }

    public String getLabel() {
        return label;
    }

    public String getControlKind() {
        return controlKind;
    }

    public Map getControlProperties() {
        return controlProperties;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public boolean getIsXMLAttributeCompatible() {
        return isXMLAttributeCompatible;
    }

    public abstract Object getValue();

    public abstract void setValue(Object o);

    public abstract String getStringifiedValue();

    /**
     * Backslashes are doubled before quotes are escaped, because the other order would double the
     * backslash added for each quote. Example: the text a"b\c becomes "a\"b\\c", and a newline
     * becomes \n.
     */
    public static String getJavaCodeValue(String str) {
        String backslashed = SwingUtils.replace(str, "\\", "\\\\");
        String quoted = SwingUtils.replace(backslashed, "\"", "\\\"");
        String endl = SwingUtils.replace(quoted, "\n", "\\n");
        return '"' + endl + '"';
    }

    /**
     * Replaces each character that cannot appear at its position in a Java identifier with an
     * underscore, so 2nd name gives _nd_name and the length is kept. Expects a non-empty string,
     * since chars[0] is read unconditionally.
     */
    public static String getJavaIdentifierValue(String str) {
        char[] chars = str.toCharArray();
        char subst = '_';
        if (!Character.isJavaIdentifierStart(chars[0])) {
            chars[0] = subst;
        }

        for (int i = 1; i < chars.length; i++) {
            char c = chars[i];
            if (!Character.isJavaIdentifierPart(c)) {
                chars[i] = subst;
            }
        }

        return String.valueOf(chars);
    }

    /**
     * Renders the value as a Java expression. Null gives "null", numbers and booleans use toString
     * as-is, and a character becomes a char literal escaped as in a string, e.g. 'k' or '\''.
     */
    public String getJavaCodeValue() {
        // Checks run in order: null, Color, Font, String, Character, then Number or Boolean;
        // anything else falls back to toString with a logged warning.
        Object o = getValue();
        if (o == null) {
            return "null";
        }
        if (o instanceof Color) {
            return getJavaCodeValueForColor((Color) o);
        } else if (o instanceof Font) {
            return "Font.decode(\"" +
                    PropertyField.fontToString((Font) o) +
                    "\")";
        } else if (o instanceof String) {
            return getJavaCodeValue((String) o);
        } else if (o instanceof Character) {
            // Reuses the string escaper and strips its outer quotes, so a newline character
            // becomes '\n'; a single quote, which the string escaper leaves alone, is
            // special-cased.
            String quoted = getJavaCodeValue(o.toString());
            return ((Character) o).charValue() == '\'' ? "'\\''" : "'" + quoted.substring(1, quoted.length() - 1) + "'";
        } else if (o instanceof Number || o instanceof Boolean) {
            return o.toString();
        } else {
            Log.warn("Warning: getJavaCodeValue() returning toString on " +
                    "unknown type: " + o.getClass().getName());
            return o.toString();
        }
    }

    /**
     * Colours equal to one of the thirteen named constants are written by name; equals compares
     * the full RGB value with alpha, so a translucent black is not named.
     */
    public static String getJavaCodeValueForColor(Color c) {
        if (c.equals(Color.black)) {
            return "Color.black";
        }
        if (c.equals(Color.blue)) {
            return "Color.blue";
        }
        if (c.equals(Color.cyan)) {
            return "Color.cyan";
        }
        if (c.equals(Color.darkGray)) {
            return "Color.darkGray";
        }
        if (c.equals(Color.gray)) {
            return "Color.gray";
        }
        if (c.equals(Color.green)) {
            return "Color.green";
        }
        if (c.equals(Color.lightGray)) {
            return "Color.lightGray";
        }
        if (c.equals(Color.magenta)) {
            return "Color.magenta";
        }
        if (c.equals(Color.orange)) {
            return "Color.orange";
        }
        if (c.equals(Color.pink)) {
            return "Color.pink";
        }
        if (c.equals(Color.red)) {
            return "Color.red";
        }
        if (c.equals(Color.white)) {
            return "Color.white";
        }
        if (c.equals(Color.yellow)) {
            return "Color.yellow";
        }
        // Other colours are written as the signed decimal of getRGB: opaque 0x123456 gives
        // Color.decode("-15584170"), and Color.decode rebuilds the colour from the low 24 bits.
        return "Color.decode(\"" + c.getRGB() + "\")";
    }

    public abstract void setValueFromString(String value);

    public abstract Class getValueTypeClass();

    public abstract boolean isDefaultValue();
}
