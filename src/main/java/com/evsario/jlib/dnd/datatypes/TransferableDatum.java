package com.evsario.jlib.dnd.datatypes;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;

/**
 * Drag-and-drop payload carried by a DatumTransferable; it names the flavors it can be read as.
 */
public interface TransferableDatum
  extends Serializable
{
  public static final DataFlavor TRANSFERABLE_FLAVOR = new DataFlavor(TransferableDatum.class, "Transferable");

  public DataFlavor[] getJavaDataFlavors();
}
