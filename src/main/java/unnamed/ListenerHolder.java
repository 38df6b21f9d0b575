package unnamed;

import java.lang.ref.WeakReference;

/***
 * Utility class that allows an object to be referenced either weakly or strongly
 */
public class ListenerHolder
{
   public boolean weak;
   public WeakReference weakRef = null;
   public Object strongRef = null;

   public Object get()
   {
      // In weak mode this returns null once the referent is collected. In strong mode it returns
      // whatever was stored.
      return weak ? weakRef.get() : strongRef;
   }

   public ListenerHolder(Object ref)
   {
      // The one-argument form is always weak.
      this(ref, true);
   }
   
   public ListenerHolder(Object ref, boolean weak)
   {
      this.weak = weak;
      if (weak)
      {
         weakRef = new WeakReference(ref);
      }
      else
      {
         strongRef = ref;
      }
   }
}
