/*
 * Adapter that exposes a FieldInfo as a property, forwarding each read and write to it and
 * flagging the property modified on every write.
 */
package unnamed;

import com.evsario.layoutbuilder.pluginapi.FieldInfo;

/**
 * Adapts a {@link FieldInfo} instance so that it can be used in place of a {@link BindableValue}.
 */
public class FieldInfoProperty extends AbstractProperty {
    
    public FieldInfo fieldInfo;
    
    @Override
    public String getName() {
        // Read from fieldInfo on every call rather than from the stored name field.
        return fieldInfo.getFieldName();
    }

    @Override
    public void setValue(Object newValue) {
        // Marked before delegating, so the flag is set even if the FieldInfo rejects the value by
        // throwing.
        markModified();
        fieldInfo.setValue(newValue);
    }
    
    @Override
    public void setValueFromString(String newValueString) {
        markModified();
        fieldInfo.setValueFromString(newValueString);
    }

    @Override
    public Object getValue() {
        return fieldInfo.getValue();
    }

    @Override
    public String getStringifiedValue(boolean multiline) {
        // The multiline flag is ignored.
        return fieldInfo.getStringifiedValue();
    }

    @Override
    public Class getValueTypeClass() {
        return fieldInfo.getValueTypeClass();
    }

    public FieldInfoProperty(FieldInfo fieldInfo) {
        super(fieldInfo.getFieldName());
        this.fieldInfo = fieldInfo;
    }

}
