package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

/** Information required to handle a drop operation for any compatible data transfer types
 * and all valid source types.
 */
public interface DropHandler {
    /** Get the default action for dropping an item.
     * @param proposedAction The proposed action.
     * @param flavor The data flavor of the transfer.
     * @param sourceClass The source type of the dropped item.
     * @param sourceName The name of the dropped item.
     * @param target The object on which the item is being dropped.
     * @param operations The drop operations.
     * @param dropEvent The drop target event.
     * @param item The item in question.
     * @return The local operation to be done.
     */
    public int getActionForProposedDrop(int proposedAction, DataFlavor flavor, String sourceClass, String sourceName,
        Object target, int operations, DropTargetEvent dropEvent, Transferable item);

	/** Perform a drop.
	 *
     * @param proposedAction Return value from the <code>getActionForProposedDrop</code> method,
     * or a similar operation that the receiver prefers, on this transfer.
     * @param f The data flavor of the transfer.
     * @param cls The source type of the dropped item.
     * @param name The name of the dropped item.
	 * @param target The object on which the item is dropped.
	 * @param operation The drop operation.
     * @param t the item being dropped
	 * @param dropEvent The drop event.
	 * @return Was the transfer successful?
	 */
	public boolean doDropAction(int proposedAction, DataFlavor f, String cls, String name, Object target, int operation,
        Transferable t, DropTargetDropEvent dropEvent);

    // ----------------------------------------------------------------------

    /** Get the data flavors this handler accepts, with their allowed actions.
     *
     * @return The data flavors and their allowed actions.
     */
    public FlavorFlags[] getDataFlavorAllowedActions();

    /** Convenience method for looking up major actions supported.
     *
     * @return A list of actions allowed
     */
    public SourceTypeActions[] getSourceTypeAllowedActions();
}
