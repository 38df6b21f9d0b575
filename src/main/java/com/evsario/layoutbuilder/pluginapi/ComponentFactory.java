package com.evsario.layoutbuilder.pluginapi;

/**
 * A ComponentFactory provides one or more component "kinds" to the application.
 */
public interface ComponentFactory {
    public ComponentKind[] getComponentKinds();
}
