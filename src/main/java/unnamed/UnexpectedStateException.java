package unnamed;

/***
 * Thrown on a value or state that the code does not expect: an unknown option or item type, a
 * property without accessors, an uneven list of items, or a listener that cannot be registered.
 */
public class UnexpectedStateException extends java.lang.RuntimeException
{
   /**
    * Unchecked, so the methods that throw it declare nothing.
    */
   public UnexpectedStateException(String msg)
   {
      super(msg);
   }
}
