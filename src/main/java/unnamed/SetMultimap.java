package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/***
* Allows multiple values to be indexed under a single key without management of the collections.
* <p>
* set vs. list: it deals with sets, NOT lists (eliminates redundancy).
* <p>unsorted:  a multimap does not maintain sorted order.
*/
public class SetMultimap
{
   /**
    * Each key maps to a HashSet, so values need consistent equals and hashCode.
    */
   public HashMap map;

   /***
   Default constructor.
   */
   public SetMultimap()
   {
      super();
      map = new HashMap();
   }

   /***
   Removes all keys and values in this object.
   */
   public void clear()
   {
      map.clear();
   }

   /***
   True if specified object is a SetMultimap containing the same keys, values and
   value sets as ours.
   */
   public boolean equals(Object obj)
   {
      if (obj instanceof SetMultimap)
      {
         // Equal when both maps hold equal keys with equal value sets.
         return ((SetMultimap)obj).map.equals(map);
      } 
      return false;
   }

   public int hashCode()
   {
      // Equal multimaps hold equal maps, so they hash alike.
      return map.hashCode();
   }

   /***
   Returns a set of values associated with the specified key. If the key is not in this object,
   null is returned.
   */
   public Set getValues(Object key)
   {
      // Returns the stored set itself, so changes to it change this multimap.
      return (Set)map.get(key);
   }

   /***
   Returns set of keys in this object.
   */
   public Set keys()
   {
      // A live view, so removing a key here removes its values too.
      return map.keySet();
   }

   /***
   Adds the specified value to the value set of the specified key, creating the set
   if the key is new.
   */
   public void put(Object key, Object value)
   {
      Set values = getValues(key);
      if (values == null)
      {
         values = new HashSet();
         map.put(key, values);
      }

      // Re-adding a value has no effect. For example, put(k, "a") twice leaves {a}.
      values.add(value);
   }

   /***
   Merges all keys and value sets of the specified SetMultimap into this one.
   */
   public void putAll(SetMultimap mm)
   {
      Iterator iter = mm.keys().iterator();
      while (iter.hasNext())
      {
         Object key = iter.next();
         Set values = mm.getValues(key), ourValues = getValues(key);
         if (ourValues == null)
         {
            // Copied, so later changes to mm's set do not reach this one.
            ourValues = new HashSet(values);
            map.put(key, ourValues);
         }
         else
         {
            ourValues.addAll(values);
         }
      }
   }
}
