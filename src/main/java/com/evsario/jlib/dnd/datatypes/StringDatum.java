/*
 * Wraps a string as a transferable datum; subclasses decide which DataFlavors they report, and
 * STRING_FLAVOR is shared for them to include.
 */
package com.evsario.jlib.dnd.datatypes;

import java.awt.datatransfer.DataFlavor;

public abstract class StringDatum
  implements TransferableDatum
{
  /**
   * The flavor's representation class is StringDatum itself.
   */
  public static final DataFlavor STRING_FLAVOR = new DataFlavor(StringDatum.class, "String");
  public String string;

  public String getString()
  {
    return this.string;
  }

  public abstract DataFlavor[] getJavaDataFlavors();

  public StringDatum(String string)
  {
    this.string = string;
  }
}
