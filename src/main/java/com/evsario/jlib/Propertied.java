/*
 * Declares how beans that report property changes register and unregister PropertyChangeListener
 * objects, either for all properties or, through the overloads taking a name, for one named
 * property.
 */
package com.evsario.jlib;

import java.beans.PropertyChangeListener;

/**
 * Beans that support property change listeners.
 */

public interface Propertied {
    /* Basic Propertied Functions */
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
