package com.evsario.jlib.dnd.datatypes;

import java.awt.datatransfer.DataFlavor;

/**
 * Datum that has a name to show to the user.
 */
public interface NamedDatum
  extends TransferableDatum
{
  public static final DataFlavor NAMED_FLAVOR = new DataFlavor(NamedDatum.class, "Named");

  public String getName();
}
