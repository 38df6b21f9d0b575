package unnamed;

/**
 * Exception thrown when layout builder runs up against difficulty
 */
public class LayoutException extends Exception
{
	/**
	 * Checked exception, so callers must catch it or declare it.
	 */
	public LayoutException(String message) {
		super(message);
	}
	
	public LayoutException() {
		super();
	}
}
