package unnamed;

/**
 *  Provides the range of valid values for an integer or real number field.
 */
public interface Range
{
	/**
	 * Both bounds are int, so real-number fields get whole-number limits.
	 */
	public int getMinValue();
	public int getMaxValue();
}
