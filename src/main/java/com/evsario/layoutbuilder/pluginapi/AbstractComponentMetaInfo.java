/*
 * Base implementation of ComponentMetaInfo that generates Java source for a component from its
 * field list. Subclasses supply getFields and a sample getComponent, whose runtime class decides
 * the declared type name and whether a String constructor exists. generateCode emits the
 * construction expression, using the String constructor for a non-default Text field. When not
 * inlined, it follows that expression with one setter call per remaining non-default field.
 * canInlineConstruction tells callers when a JLabel would need no such setter calls.
 */
package com.evsario.layoutbuilder.pluginapi;

import java.awt.Component;

public abstract class AbstractComponentMetaInfo implements ComponentMetaInfo {
    public abstract FieldInfo[] getFields();

    public abstract Component getComponent();

    /**
     * Classes directly in java.awt or javax.swing are written by simple name and all others fully
     * qualified: javax.swing.JLabel gives JLabel, while javax.swing.text.JTextComponent stays
     * qualified because its package is javax.swing.text.
     */
    public String getDeclarationType() {
        String fullComponentClass = getComponentClass().getName();
        int lastPeriod = fullComponentClass.lastIndexOf('.');
        String ret = fullComponentClass;
        if (lastPeriod > -1) {
            String packageName = fullComponentClass.substring(0, lastPeriod);
            if (packageName.equals("java.awt") ||
                    packageName.equals("javax.swing")) {
                ret = fullComponentClass.substring(lastPeriod + 1);
            }
        }

        return ret;
    }

    public Class getComponentClass() {
        return getComponent().getClass();
    }

    /**
     * Only a JLabel qualifies, and only when every non-default field is Text (carried by the
     * String constructor) or Name (never emitted as a setter).
     */
    public boolean canInlineConstruction() {
        if (!getComponentClass().getName().equals("javax.swing.JLabel")) {
            return false;
        }
        FieldInfo[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            FieldInfo info = fields[i];
            if (!info.isDefaultValue() &&
                    !(info.getFieldName().equals("Text") &&
                    hasTextConstructor(getComponentClass())) &&
                    !info.getFieldName().equals("Name")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Example: id label1 for a JLabel gives JLabel label1;
     */
    public String generateDeclaration(String id) {
        return getDeclarationType() + " " + id + ";";
    }

    /**
     * @param id         ID of the component
     * @param inlined    True if the component's "setBla()" methods will be inlined in the
     *                   constructor as part of the "new" statement
     * @param declaredIn True if the creation statement will include a new-declaration of the
     *                   component
     * @return The creation statement itself
     */
    public String generateCode(String id, boolean inlined, boolean declaredIn) {
        // Example: id label1, inlined false, declaredIn true, with Text "Hi" and Foreground red
        // non-default, gives JLabel label1 = new JLabel("Hi"); and then
        // label1.setForeground(Color.red); on its own line. With inlined true and declaredIn
        // false, only the bare expression new JLabel("Hi") is returned, with no semicolon.
        StringBuffer ret = new StringBuffer();
        String declType = getDeclarationType();
        if (declaredIn) {
            ret.append(declType + " ");
        }

        // The assignment is left out only for an inlined expression that is not a declaration,
        // where the caller embeds the bare new expression.
        if (declaredIn || !inlined) {
            ret.append(id + " = ");
        }
        // Records whether Text went into the constructor so the setter loop below does not set it
        // a second time.
        boolean inliningText = false;
        FieldInfo textFieldInfo = getFieldInfo("Text");
        if (textFieldInfo != null && !textFieldInfo.isDefaultValue() &&
                hasTextConstructor(getComponentClass())) {
            inliningText = true;
            ret.append("new " + declType + "(" +
                    textFieldInfo.getJavaCodeValue() + ")");
        } else {
            ret.append("new " + declType + "()");
        }
        if (!inlined) {
            ret.append(";\n");
            FieldInfo[] fields = getFields();
            for (int i = 0; i < fields.length; i++) {
                FieldInfo info = fields[i];
                // Name is never emitted as a setter; the remaining fields appear in getFields
                // order.
                if (!info.isDefaultValue() &&
                        !(inliningText && info.getFieldName().equals("Text")) &&
                        !info.getFieldName().equals("Name")) {
                    ret.append(id + ".set" + info.getFieldName() + "(" +
                            info.getJavaCodeValue() + ");\n");
                }
            }
        }

        return ret.toString();
    }

    public boolean doIncludeDefaultInspectorFields() {
        return true;
    }

    public String[] defaultInspectorFieldsToExclude() {
        return new String[0];
    }

    /**
     * Lazily cached Class for String, filled on the first hasTextConstructor call.
     */
    public static Class stringClass;

    /**
     * Looks only at public constructors through getConstructor; any exception, including
     * NoSuchMethodException, yields false.
     */
    public static boolean hasTextConstructor(Class clz) {
        try {
            Class[] args = new Class[1];
            args[0] = stringClass != null ? stringClass :
                    (stringClass =
                    classForName("java.lang.String"));
            clz.getConstructor(args);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public FieldInfo getFieldInfo(String fieldName) {
        return getFieldInfo(this, fieldName);
    }

    /**
     * Returns the first field whose name matches exactly, or null; getFields is called afresh on
     * each lookup.
     */
    public static FieldInfo getFieldInfo(ComponentMetaInfo info,
            String fieldName) {
        FieldInfo[] fields = info.getFields();
        for (int i = 0; i < fields.length; i++) {
            FieldInfo fieldInfo = fields[i];
            if (fieldInfo.getFieldName().equals(fieldName)) {
                return fieldInfo;
            }
        }
        return null;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
     * need no try block.
     */
    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Should *never* happen for standard library classes
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
