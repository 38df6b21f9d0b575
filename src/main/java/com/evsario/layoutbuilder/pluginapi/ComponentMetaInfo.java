package com.evsario.layoutbuilder.pluginapi;

import java.awt.Component;

/**
 * Provides meta-information about a given component.
 */
public interface ComponentMetaInfo {
    public FieldInfo[] getFields();

    /**
     * When true, generateCode may be called with inlined set, so construction fits in one
     * expression.
     */
    public boolean canInlineConstruction();

    /**
     * Generate declaration code for this component.
     *
     * @param id          ID of the component
     *
     * @return The declaration statement itself
     */
    public String generateDeclaration(String id);

    /**
     * Generate creation code for this component.
     *
     * @param id             ID of the component
     * @param inlined        True if the component's "setBla()" methods will be inlined in the
     *                       constructor as part of the "new" statement
     * @param declaredInline True if the creation statement will include a new-declaration
     *                       of the component
     *
     * @return The creation statement itself
     */
    public String generateCode(String id, boolean inlined,
            boolean declaredInline);


    public Component getComponent();

    /**
     * Returning false leaves the inspector's standard fields out; the exclude list names
     * individual ones to drop.
     */
    public boolean doIncludeDefaultInspectorFields();

    public String[] defaultInspectorFieldsToExclude();
}
