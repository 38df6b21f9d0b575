package unnamed;

import com.evsario.jlib.Propertied;

/**
 * Describes an entity that can be 
 * used as a value that can be bound over.
 */
public interface BindableValue extends Propertied, EditorClasses {
	/* Returns the name of this value. */
	public String getName();

	/**
	 * FieldActivationUtil reads values either through getValue with a Format or through
	 * getStringifiedValue(false).
	 */
	public void setValue(Object o);

	public void setValueFromString(String s);

	/** Returns the actual value. */
	public Object getValue();

	/* Returns a string representation of the value. */
	public String getStringifiedValue(boolean hideNotNull);

	/* returns whether a value can be edited */
	public boolean isEditable();

	/* returns whether there is a value to show */
	public boolean exists();

	public int getDataType();

	public Class getValueTypeClass();
}
