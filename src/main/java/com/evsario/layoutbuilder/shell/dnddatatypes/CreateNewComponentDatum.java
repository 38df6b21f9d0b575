/*
 * Wraps a ComponentKind as a drag-and-drop datum that, when dropped, stands for creating a new
 * component of that kind rather than moving an existing one. The factory methods build a
 * DatumTransferable that carries the datum, a source type, a source name and the kind's palette
 * icon as drag image. getJavaDataFlavors offers the specific create flavor first, then the generic
 * reference, name and transferable flavors, so a drop target may match whichever it knows.
 */
package com.evsario.layoutbuilder.shell.dnddatatypes;

import com.evsario.jlib.Log;
import com.evsario.jlib.dnd.datatypes.NamedDatum;
import com.evsario.jlib.dnd.datatypes.ObjectReferenceDatum;
import com.evsario.jlib.dnd.datatypes.ObjectReferenceDatumImpl;
import com.evsario.jlib.dnd.datatypes.TransferableDatum;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import unnamed.DatumTransferable;

public class CreateNewComponentDatum extends ObjectReferenceDatumImpl implements NamedDatum {
   public static final String DND_SOURCE_COMPONENT_PALETTE = "com.evsario.layoutbuilder.ComponentPalette";

   public static final DataFlavor CREATE_NEW_COMPONENT_FLAVOR;
   
   public DataFlavor[] getJavaDataFlavors() {
      DataFlavor[] flavors = {
         CREATE_NEW_COMPONENT_FLAVOR,
         ObjectReferenceDatum.OBJECT_REFERENCE_FLAVOR,
         NamedDatum.NAMED_FLAVOR,
         TransferableDatum.TRANSFERABLE_FLAVOR
      };
      return flavors;
   }   
   
   public String getName() 
   {
      ComponentKind componentKind = (ComponentKind) getObject();
      if (componentKind != null) return componentKind.getHumanReadableName();
      else return null;
   }
   
   /**
    * Refuses deletion: the kind is only logged and beeped at, and nothing is removed.
    */
   public void trashObject()
   {
      Log.warn("Palette icons cannot be trashed");
      Toolkit.getDefaultToolkit().beep();
   }
   
   public static DatumTransferable createTransferableFor(ComponentKind componentKind, String sourceType, String sourceName) {
      Image img = DatumTransferable.imageOf(componentKind.getPaletteIcon());
      return new DatumTransferable(new CreateNewComponentDatum(componentKind), sourceType, sourceName, img);
   }

   /**
    * Uses the palette source type with no source name.
    */
   public static DatumTransferable createTransferableFor(ComponentKind componentKind) {
      return createTransferableFor(componentKind, DND_SOURCE_COMPONENT_PALETTE, null);
   }

   public CreateNewComponentDatum(ComponentKind componentKind) {
      super(componentKind);
   }

  /**
   * Runs once at class load; the flavor's representation class is this datum class, with
   * "CreateNewComponent" as its shown name.
   */
  static
  {
    CREATE_NEW_COMPONENT_FLAVOR = new DataFlavor(CreateNewComponentDatum.class, "CreateNewComponent");
  }
   
}
