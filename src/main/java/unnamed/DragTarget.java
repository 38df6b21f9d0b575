package unnamed;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

/** Interface for an object that accepts dropped elements. */
public interface DragTarget
{
    /** Drop a dragged element.
     * @param mouseLocation The mouse's location when the drag source was released.
     * @param transfer The information being transferred.
     */
    void onDrop(Point mouseLocation, Transferable transfer);
    
    /** Does whatever it needs to when being disabled or re-enabled. */
    void onActiveChanged(boolean active);
}
