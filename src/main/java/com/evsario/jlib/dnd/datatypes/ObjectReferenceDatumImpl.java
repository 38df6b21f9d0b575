/*
 * Stores the object being transferred in a shared static cache under a new integer key, and the
 * instance keeps only that key. getObject looks the object up again by key; if it is no longer
 * there, it logs a warning and returns null.
 */
package com.evsario.jlib.dnd.datatypes;

import com.evsario.jlib.Log;

import java.awt.datatransfer.DataFlavor;

import unnamed.WeakValueCache;

public abstract class ObjectReferenceDatumImpl
  implements ObjectReferenceDatum
{
  public static WeakValueCache transferableData = new WeakValueCache();
  /**
   * Keys start at 1, and each stored datum takes the next one.
   */
  public static int nextLookupKey = 1;

  public Integer lookupKey;

  private void storeDatum(Object datum)
  {
    this.lookupKey = new Integer(nextLookupKey);

    nextLookupKey += 1;

    transferableData.put(this.lookupKey, datum);
  }

  private Object getDatum(Integer key)
  {
    return transferableData.get(key);
  }

  private void checkDatum()
  {
  }

  public Object getObject()
  {
    Object datum = getDatum(this.lookupKey);
    if (datum == null)
      Log.warn("Lost transfer datum during serialization (transfer).  Aborting action.");
    return datum;
  }

  public abstract void trashObject();

  public abstract DataFlavor[] getJavaDataFlavors();

  public ObjectReferenceDatumImpl(Object datum) {
    storeDatum(datum);
  }
}
