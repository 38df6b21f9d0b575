/*
 * Implemented by objects that can supply a GuiSpec through getInspectorGUI.
 */
package unnamed;

public interface InspectorGuiProvider {

   public GuiSpec getInspectorGUI();

}
