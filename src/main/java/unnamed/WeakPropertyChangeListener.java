package unnamed;

import com.evsario.jlib.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

/***
 * Forwards property change events to a weakly referenced listener. The wrapper registers
 * itself with the source through the source's reflective add/remove listener methods and
 * disconnects once the wrapped listener has been garbage collected.
 */
public class WeakPropertyChangeListener extends Object implements PropertyChangeListener
{
   /**
    * Holds the target weakly, so this wrapper does not keep it alive.
    */
   public ListenerHolder listenerHolder;
   
   /***
    * Source must provide public add/remove methods named "add" + eventName + "Listener" and
    * "remove" + eventName + "Listener", taking a String filter first if filterValue is set.
    */
   public Object source;
   public String eventName;
   public String filterValue;

   /***
    * True while this wrapper is registered with the source.
    */
   public boolean connected = false;
   
    /***
    * outputs the class name of the source, or "null" if source is null.
   */
   private static String describeSource(Object source)
   {
      String strSource = "null";
      if (source != null)
      {
         String strClass = source.getClass().getName();
         
         // Strips the package, so javax.swing.JButton gives JButton. A name without a dot is kept
         // whole.
         int ipos = strClass.lastIndexOf('.');
         if (ipos >= 0) strClass = strClass.substring(ipos+1);
         strSource = strClass;
      }
      return strSource;
   }
   
   /***
    * Returns the wrapped listener.  If the listener has been GC'd, then this 
    * method will throw ListenerUnavailableException, and will also schedule
    * a disconnect from the source on the event dispatch thread.
    */
   public PropertyChangeListener getListener()
   throws 
      ListenerUnavailableException
   {
      PropertyChangeListener pv = (PropertyChangeListener)listenerHolder.get();
      if (pv == null)
      {
         // Removal runs later on the event dispatch thread, so the source's listener list is not
         // changed while the current call is still running.
         SwingUtilities.invokeLater(
            new Runnable()
            {
               public void run()
               {
                  disconnect();
               }
            }
         );
         throw new ListenerUnavailableException();
      }
      else
      {
         return pv;
      }
   }
   
   /***
    * Registers this wrapper with the source if the wrapped listener is still
    * available and the wrapper is not connected yet.
    */
   public void reconnect()
      throws
         UnexpectedStateException
   {
      try
      {
         // Called only as a check. It throws if the target was collected, which skips registration
         // and also schedules a disconnect.
         getListener();
         if (! connected)
         {
            // connected is set only after the add succeeds. A UnexpectedStateException leaves it
            // false and propagates.
            addListener(source, eventName, this, filterValue);
            connected = true;
         }
      }
      catch (ListenerUnavailableException lux)
      {
         Log.warn("WeakPropertyChangeListener cannot reconnect; lost reference to listener which was listening to object '" + describeSource(source)+ "'");
      }
   }
   
   /***
    * Unregisters this wrapper from the source.
    */
   public void disconnect()
   {
      // Does nothing when not connected, so several queued disconnects are harmless.
      if (connected)
      {
         removeListener(source, eventName, this, filterValue);
         connected = false;
      }
   }
   
   //---------- worker -----------//
   public void propertyChange(PropertyChangeEvent evnt)
   {
      try 
      { 
         // Once the target is gone, events are dropped and a disconnect is queued for each one
         // until it runs.
         getListener().propertyChange(evnt); 
      }
      catch (ListenerUnavailableException lux)
      {
         //behavior is to die quietly
      }
   }
   
   //---------- utils -----------//
   private static void addListener(Object source, String name, PropertyChangeListener listener, String filterValue)
   {
      try
      {
         Class clsSource = source.getClass();
         // A null filter selects the one-argument add method. Otherwise the (String,
         // PropertyChangeListener) form is used. getMethod finds public methods only.
         if (filterValue == null)
         {
            Method mMethod = 
               clsSource.getMethod("add" + name + "Listener", 
                  new Class[]
                  {
                     PropertyChangeListener.class
                  }
               );
            mMethod.invoke(source, new Object[] { listener });
         }
         else
         {
            Method mMethod = 
               clsSource.getMethod("add" + name + "Listener", 
                  new Class[]
                  {
                     String.class,
                     PropertyChangeListener.class
                  }
               );
            mMethod.invoke(source, new Object[] { filterValue, listener });
         }
      }
      catch (Exception x)
      {
         Log.warn(x);
         // Every reflective failure becomes the unchecked UnexpectedStateException.
         throw new UnexpectedStateException("WeakPropertyChangeListener.addListener(): unexpected exception " + x.toString());
      }      
   }
   
   private static void removeListener(Object source, String name, PropertyChangeListener listener, String filterValue)
   {
      try
      {
         Class clsSource = source.getClass();
         if (filterValue == null)
         {
            Method mMethod = clsSource.getMethod("remove" + name + "Listener", 
               new Class[]
               {
                  PropertyChangeListener.class
               }
            );
            mMethod.invoke(source, new Object[] { listener });
         }
         else
         {
            Method mMethod = clsSource.getMethod("remove" + name + "Listener", 
               new Class[]
               {
                  String.class,
                  PropertyChangeListener.class
               }
            );
            mMethod.invoke(source, new Object[] { filterValue, listener });
         }
      }
      catch (Exception x)
      {
         throw new UnexpectedStateException("WeakPropertyChangeListener.removeListener(): unexpected exception " + x.toString());         
      }
   }   

   //---------- construction -----------//
   public static WeakPropertyChangeListener wrap(Object source, PropertyChangeListener target)
   {
      return new WeakPropertyChangeListener(target, source);
   }
   
   /**
    * The event name is fixed to PropertyChange, so this uses addPropertyChangeListener(String,
    * listener).
    */
   public static WeakPropertyChangeListener wrapEvent(Object source, PropertyChangeListener target, String propertyFilter)
   {
      return new WeakPropertyChangeListener(target, source, propertyFilter);
   }
   
   /**
    * eventName "Foo" means the source must have addFooListener and removeFooListener.
    */
   public static WeakPropertyChangeListener wrapFiltered(Object source, PropertyChangeListener target, String eventName, String propertyFilter)
   {
      return new WeakPropertyChangeListener(target, source, eventName, propertyFilter);
   }
   
   /**
    * Registers immediately. If the target is already null, it only logs and stays unconnected.
    */
   public WeakPropertyChangeListener(PropertyChangeListener target, Object source, String eventName, String filterValue)
   {
      super();

      this.listenerHolder = new ListenerHolder(target);
      this.source = source;
      this.eventName = eventName;
      this.filterValue = filterValue;

      reconnect();      
   }
   
   public WeakPropertyChangeListener(PropertyChangeListener target, Object source)
   {
      this(target, source, "PropertyChange", null);
   }
   
   public WeakPropertyChangeListener(PropertyChangeListener target, Object source, String filterValue)
   {
      this(target, source, "PropertyChange", filterValue);
   }   

}
