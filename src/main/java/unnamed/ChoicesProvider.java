package unnamed;

/**
 *  (Provider Pattern) Supplies a list of choices, each with a label able to be displayed
 *  to the user and a corresponding internal value.
 */
public interface ChoicesProvider
{
	/**
	 * Each Choice pairs a label with a value. Choice.extractLabels and extractValues split them
	 * into parallel arrays.
	 */
	public Choice[] getChoices();
}
