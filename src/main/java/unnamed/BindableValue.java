package unnamed;

import com.evsario.jlib.Propertied;

/**
 * Describes an entity that can be 
 * used as a value that can be bound over.
 */
public interface BindableValue extends Propertied, Duplicable {
	/* Returns the name of this value. */
	public String getName();

	/**
	 * FieldActivationUtil reads values either through getValue with a Format or through
	 * getFormattedValue(false).
	 */
	public void setValue(Object o);

	public void setStringValue(String s);

	/** Returns the actual value. */
	public Object getValue();

	/* Returns a string representation of the value. */
	public String getFormattedValue(boolean hideNotNull);

	/* returns whether a value can be edited */
	public boolean isEditable();

	/* returns whether this must be filled out  */
	public boolean isRequired();

	public int getValueKind();

	public Class getValueClass();
}
