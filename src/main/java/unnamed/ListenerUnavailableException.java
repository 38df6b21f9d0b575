package unnamed;

/***
 * Thrown when the wrapped listener has been garbage collected.
 */
public class ListenerUnavailableException extends java.lang.Exception
{

}
