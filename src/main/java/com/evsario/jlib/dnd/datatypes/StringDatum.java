package com.evsario.jlib.dnd.datatypes;

import java.awt.datatransfer.DataFlavor;

public abstract class StringDatum
  implements TransferableDatum
{
  private static Class stringDatumClass;
  /**
   * The flavor's representation class is StringDatum itself, looked up by name; if that fails,
   * NoClassDefFoundError is thrown during class initialization.
   */
  public static final DataFlavor STRING_FLAVOR = new DataFlavor(stringDatumClass == null ? (stringDatumClass = loadClass("com.evsario.jlib.dnd.datatypes.StringDatum")) : stringDatumClass, "String");
  public String string;

  public String getString()
  {
    return this.string;
  }

  public abstract DataFlavor[] getJavaDataFlavors();

  private static Class loadClass(String className) {
    try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  public StringDatum(String string)
  {
    this.string = string;
  }
}
