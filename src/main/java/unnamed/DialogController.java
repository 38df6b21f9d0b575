package unnamed;

/***
 * Takes the directives WindowEventHandler translates from window events.
 */
public interface DialogController
{
   public void die();
}
