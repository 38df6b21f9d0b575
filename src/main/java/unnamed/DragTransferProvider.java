package unnamed;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;

/** Classes implement this method to say that they can provide
 * one or more datum types to a selected object during a drag
 * gesture operation.
 */
public interface DragTransferProvider {
    /** Return a transferable that wraps one or more drag
     * transfer types for use in a drag gesture operation.
     *
     * @param item The item being selected by the drag.
     * @param itemLocation The location of the clicking operation within the item.
     * @param clickEvent The drag gesture event.
     *
     * @return A transferable used to transfer one or more datum types to any
     * drop site that supports it, or null if there isn't one.
     */
    public Transferable getTransferable(Object item, Point itemLocation, DragGestureEvent clickEvent);
}
