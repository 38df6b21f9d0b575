package unnamed;

/**
 * Unchecked, so callers need not declare it.
 */
public class OptionException extends RuntimeException {

    public OptionException(String msg) { super(msg); }
}
