/*
 * Drag-and-drop payload naming a built-in component type to add. It offers its own flavor first
 * and the generic transferable flavor second, and createTransferableFor wraps a new datum together
 * with its data and user strings.
 */
package com.evsario.jlib.builder;

import com.evsario.jlib.dnd.datatypes.StringDatum;
import com.evsario.jlib.dnd.datatypes.TransferableDatum;

import java.awt.datatransfer.DataFlavor;

import unnamed.DatumTransferable;

public class AddBuiltinComponentDatum extends StringDatum {
  public static final DataFlavor ADD_BUILTIN_COMPONENT_FLAVOR = new DataFlavor(AddBuiltinComponentDatum.class, "AddBuiltinComponent");
  
  public String getType() {
    return getString();
  }
  
  public DataFlavor[] getJavaDataFlavors() {
    DataFlavor[] result = new DataFlavor[2];
    
    result[0] = ADD_BUILTIN_COMPONENT_FLAVOR;
    result[1] = TransferableDatum.TRANSFERABLE_FLAVOR;
    
    return result;
  }
  
  public static DatumTransferable createTransferableFor(String componentType, String dataString, String userString) {
    return new DatumTransferable(new AddBuiltinComponentDatum(componentType), dataString, userString, null);
  }
  
  public AddBuiltinComponentDatum(String type) {
    super(type);
  }
}
