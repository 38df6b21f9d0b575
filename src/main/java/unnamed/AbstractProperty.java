/*
 * Base for named BindableValue properties: it holds the name, a modified flag and a
 * PropertyChangeSupport that receives every listener registration, while subclasses supply
 * reading, writing and the value type. getDataType derives its code from the subclass's value
 * class, and isEditable and exists both default to true.
 */
package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 *  Abstract superclass for properties.
 */
public abstract class AbstractProperty implements BindableValue {
    
    public String name;
    
    /**
     * Set to true by markModified; nothing in this class clears it again.
     */
    public boolean modified = false;
    
    /**
     * Uses this property as the event source; the four listener methods below forward to it
     * unchanged.
     */
    public PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Returns {@link #name}.
     */
    @Override
    public String getName() { return name; }

    @Override
    public boolean isEditable() { return true; }
    
    @Override
    public boolean exists() { return true; }
    
    /**
     * Marks this property as modified.
     */
    public void markModified() { modified = true; }

    public abstract void setValue(Object newValue);

    @Override
    public abstract void setValueFromString(String newValueString);

    @Override
    public abstract Object getValue();
    
    @Override
    public abstract String getStringifiedValue(boolean multiline);
    
    @Override
    public abstract Class getValueTypeClass();

    /**
     * Default is to guess based on {@link #getValueTypeClass()}; may be overriden.
     */
    @Override
    public int getDataType() {
        // Subclasses only need getValueTypeClass to get a type code; override when the class alone
        // does not decide it.
        return PropertyBinding.typeCodeOf(getValueTypeClass());
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(name, listener);
    }

    public AbstractProperty(String name) {
        this.name = name;
    }
}
