package unnamed;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/***
* An action with a selected state that is kept in sync with its registered buttons.
*/
public class ToggleAction extends BaseAction
{
   /**
    * Stored in the action's key/value table as a Boolean.
    */
   public final String selectedKey = "com.evsario.action.isSelected";
   /**
    * Buttons are weak keys, so a button nobody else references can be collected and drop out. The
    * TRUE value is only a marker.
    */
   public WeakHashMap buttons = new WeakHashMap();
   public boolean isSelected()
   {
      // The constructors store FALSE first, so the value is present from the start.
      return ((Boolean)getValue(selectedKey)).booleanValue();
   }
   
   /***
   Control whether selected or not.
   Stores the state as a Boolean under <b>selectedKey</b> and updates all registered buttons.
   */
   public void setSelected(boolean bSelected)
   {
      // An unchanged state stores nothing and leaves the buttons alone.
      if (bSelected != isSelected())
      {
         putValue(selectedKey, bSelected ? Boolean.TRUE : Boolean.FALSE);
         Iterator iter = buttons.keySet().iterator();
         while (iter.hasNext())
         {
            AbstractButton button = (AbstractButton)iter.next();
            button.setSelected(bSelected);
         }
      }
   }
   
   /***
    * changes selection status.
    * If the event source is a button, the state is set to the button's state.
    * Otherwise, the state is simply flipped.
    */
   public void actionPerformed(ActionEvent evnt)
   {
      // A button has already toggled itself, so its state is adopted rather than flipped again.
      Object source = evnt != null ? evnt.getSource() : null;
      if ((source != null) && (source instanceof AbstractButton))
      {
         setSelected(((AbstractButton)source).isSelected());
      }
      else
      {
         setSelected(! isSelected());
      }
   }
   
   /***
   Registers a button to be kept in sync with this action's selected state.
   */
   public void registerButton(AbstractButton button)
   {
      // The button is set to the current state before it is tracked.
      button.setSelected(isSelected());
      buttons.put(button, Boolean.TRUE);
   }
   
   /***
   Create a new menu item that will reflect and affect this action.
   */
   public JMenuItem createMenuItem()
   {
      JMenuItem rtn = SwingUtils.createMenuItem(this);      
      registerButton(rtn);
      return rtn;
   }   
   
   /***
   Whether this action takes number key <b>key</b> in a menu; a plain toggle takes any.
   */
   public boolean acceptsKey(int key)
   {
      return true;
   }
   
   //---------- construction -----------//
   public ToggleAction(String name) 
   {
      super(name);
      putValue(selectedKey, Boolean.FALSE);
   }   

   public ToggleAction(String name, boolean enabledFlag) 
   {
      super(name, enabledFlag);
      putValue(selectedKey, Boolean.FALSE);
   }   
}
