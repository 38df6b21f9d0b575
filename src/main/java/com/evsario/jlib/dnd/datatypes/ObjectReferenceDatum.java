package com.evsario.jlib.dnd.datatypes;

import java.awt.datatransfer.DataFlavor;

/**
 * Datum that refers to an object instead of carrying it.
 */
public interface ObjectReferenceDatum
  extends TransferableDatum
{
  public static final DataFlavor OBJECT_REFERENCE_FLAVOR = new DataFlavor(ObjectReferenceDatum.class, "ObjectReference");

  public Object getObject();

  public void trashObject();
}
