package unnamed;

/***
 * Thrown when a listener cannot be added to or removed from its source.
 */
public class WeakListenerException extends java.lang.RuntimeException
{
   /**
    * Unchecked, so a registration failure can leave constructors that declare nothing.
    */
   public WeakListenerException(String msg)
   {
      super(msg);
   }
}
