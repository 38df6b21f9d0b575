package unnamed;

import com.evsario.jlib.builder.BuilderComponent;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetEvent;

import org.jdom.Element;

/** Classes implement this method to say they can create
 * Component objects from a transferable or Xml content,
 * and which drop actions they allow.
 */
public interface BuilderComponentFactory {

    /** Attempt to create a component from the specified transferable.
     *
     * @param flavor The data flavor of the transfer.
     * @param nodeTransferable The actual transferable data itself.
     * @return A new instance of the corresponding data, or null
     * if the factory cannot create one.
     */
    public BuilderComponent createComponentFromTransfer(DataFlavor flavor, Transferable nodeTransferable);

    /** Create a component from an Xml element.
     *
     * @param subElement The Xml element describing the component.
     *
     * @return The component created, or null to indicate a problem.
     */
    public BuilderComponent createComponentFromXml(Element subElement);

    /** Provide the proper action for a given drop operation.
     *
     * @param proposedAction The proposed drop action
     * @param flavor The flavor candidate for drop.
     * @param cls The source type class of the source.
     * @param name The name of the item being dropped
     * @param dropEvent The drop target event.
     * @param t The transferable that may have additional detailed information.
     *
     * @return The drop action to use.
     */
    public int getDropAction(int proposedAction, DataFlavor flavor, String cls, String name, DropTargetEvent dropEvent,
        Transferable t);

    // -------------------------------------------------------------------------

    /** The data flavors this factory accepts, with their allowed actions.
     *
     * @return The data flavors and their allowed actions.
     */
    public FlavorFlags[] getDataFlavorActions();

    /** The source types this factory accepts, with their allowed actions.
     *
     * @return The source types and their allowed actions.
     */
    public SourceTypeActions[] getSourceTypeActions();
}
