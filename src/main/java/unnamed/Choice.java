/*
 * Pairs a display label with an internal value. Each helper copies one field from every entry into
 * a new array of the same length, so index i still matches the same choice.
 */
package unnamed;

public class Choice
{
	public String label;
	public String value;

	/* ========================================
	 * Public Static Methods
	 * ========================================
	 */
	public static String[] extractLabels(Choice[] list) {
		String[] ret = new String[list.length];
		for( int i=0; i<list.length; i++ ) {
			ret[i] = list[i].label;
		}
		return ret;
	}

	public static String[] extractValues(Choice[] list) {
		String[] ret = new String[list.length];
		for( int i=0; i<list.length; i++ ) {
			ret[i] = list[i].value;
		}
		return ret;
	}
}
