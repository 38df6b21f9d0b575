package unnamed;

/***
 * Runs after a window of a WindowEventHandler is activated.
 */
public class ActivationTask implements Runnable
{
   public final WindowEventHandler owner;

   public void run()
   {
      // DialogController has no directive for activation, so there is nothing to pass on.
   }

   public ActivationTask(WindowEventHandler o)
   {
      owner = o;
   }
}
