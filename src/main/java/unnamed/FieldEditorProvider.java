package unnamed;

import com.evsario.jlib.genericgui.FieldDisplaySpec;

import java.awt.Component;

/** 
 *    Supplies editor components for field values.
 * @see FieldDisplaySpec
 * @see LabeledEditor
 */
public interface FieldEditorProvider {

  /**
    * Returns an appropriate editor component for a value with the particular display properties, value, name, and type of data.
    * @param colSpec a column specification object describing the format of the value to be displayed.
    * @param bindableValue the data value; in normal cases, this will be a fully specified binding of a bindable 
    *                      value number or value string
    * @param value the value to be displayed; normally, the same value as in <tt>bindableValue</tt>
    * @param fieldName the name of the field whose value is being displayed
    */
  Component createEditor(FieldDisplaySpec colSpec, BindableValue bindableValue, Object value, String fieldName);

  /**
    * Returns true if the field in this context is editable.
    */
  boolean isEditable();
}
