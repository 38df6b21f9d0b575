package unnamed;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

/** Interface for an object told when a drag from a DragSourceController starts and ends. */
public interface DragTarget
{
    /** A drag has started.
     * @param mouseLocation The mouse's location where the drag started.
     * @param transfer The information being transferred.
     */
    void dragStarted(Point mouseLocation, Transferable transfer);
    
    /** The drag has ended; success tells whether the drop succeeded. */
    void dragEnded(boolean success);
}
