package unnamed;

/**
 *  (Provider Pattern) Supplies a list of labels able to be displayed to the user.
 */
public interface LabelsProvider
{
	/**
	 * Display strings only; ChoicesProvider also pairs each label with an internal value.
	 */
	public String[] getLabels();
}
