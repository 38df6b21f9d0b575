/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package unnamed;

public class NotImplementedException extends RuntimeException {

    public NotImplementedException(String msg) { super(msg); }
}
