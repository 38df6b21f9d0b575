package unnamed;

import javax.swing.AbstractAction;

/***
* Base action that keeps its own enable flag and a name for display.
*/
public abstract class BaseAction extends AbstractAction
{
   /***
    * Returns the stored enable flag.
    */
   public boolean isAllowed()
   {
      // Reads this class's own field, which hides AbstractAction's enabled field. The Swing
      // enabled state follows it only when refreshEnabled is called.
      return enabled;
   }
   
   /***
    * Applies isAllowed() to the action's enabled state.
    */
   public void refreshEnabled()
   {
      super.setEnabled(isAllowed());
   }
   
   public String name;
   public boolean enabled = false;

   public String toString() { return name + "(" + this.getClass().getName() + ")"; }

   public BaseAction(String name)
   {
    super(name);
    this.name = name;
   }

   /**
    * Only the stored flag is set here. The Swing enabled state is untouched until refreshEnabled.
    */
   public BaseAction(String name, boolean enabled)
   {
    super(name);
    this.name = name;
    this.enabled = enabled;
   }
}
