/*
 * The constructor registers the adapter as the box's drop target, so each drag event on the box
 * comes here. Each event first runs locate, which fills position, then asks DropActionHandler for
 * an action, where 1 means refuse. An accepted drop is carried out by the DropHandler, and its
 * boolean result goes to dropComplete.
 */
package unnamed;

import com.evsario.jlib.builder.BuilderBox;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Makes a builder box accept drops. The pointer gives the child index along the box's axis and the
 * position: 3 inserts at the index (a gap), 1 and 2 go before or after the child under the pointer
 * across the axis.
 */
public class BoxDropTarget extends DropTargetAdapter {
  public BuilderBox box;
  public DropHandler pane;
  public DropActionHandler actionHandler;
  /**
   * Meaningful only right after locate has run for the current event.
   */
  public int position;

  /**
   * Sets position as a side effect.
   */
  public DropLocation locate(Point p) {
    // 0 is taken as a row, so x runs along the axis and y across; any other value is a column.
    boolean horizontal = box.getLayoutSize() == 0;
    int along = horizontal ? p.x : p.y;
    int across = horizontal ? p.y : p.x;
    int count = box.getComponentCount();
    // Default for a pointer in a gap or past the last child.
    position = 3;
    for (int i = 0; i < count; i++) {
      Rectangle r = box.getComponent(i).getBounds();
      int start = horizontal ? r.x : r.y;
      int end = start + (horizontal ? r.width : r.height);
      // Children are scanned in order, so a pointer before child i's start falls in the gap before
      // it: with children at x 0–40 and 43–83, x = 41 gives index 1 with position 3.
      if (along < start) {
        return new DropLocation(box, i);
      }
      if (along < end) {
        // Inside child i the midpoint across the axis decides: a child at y 10 with height 20 has
        // middle 20, so y 15 gives 1 and y 25 gives 2.
        int middle = horizontal ? r.y + r.height / 2 : r.x + r.width / 2;
        position = (across < middle) ? 1 : 2;
        return new DropLocation(box, i);
      }
    }
    // Past every child, or in an empty box: index count, i.e. append.
    return new DropLocation(box, count);
  }

  public void dragEnter(DropTargetDragEvent e) {
    // Entering and action changes are judged exactly as movement is.
    dragOver(e);
  }

  public void dragOver(DropTargetDragEvent e) {
    DropLocation location = locate(e.getLocation());
    if (actionHandler.resolveAction(e, location, position) == 1) {
      e.rejectDrag();
    }
    else {
      e.acceptDrag(e.getDropAction());
    }
  }

  public void dropActionChanged(DropTargetDragEvent e) {
    dragOver(e);
  }

  public void drop(DropTargetDropEvent e) {
    DropLocation location = locate(e.getLocation());
    // The drop's own location is used, not the one from the last dragOver.
    int action = actionHandler.resolveAction(e, location, position);
    if (action == 1) {
      e.rejectDrop();
      return;
    }
    e.acceptDrop(e.getDropAction());
    // The resolved action is passed on, not e.getDropAction().
    boolean done = pane.doDropAction(action, actionHandler.m_matchedFlavor, actionHandler.m_sourceType, actionHandler.m_sourceName, location, position, actionHandler.getTransferable(e), e);
    e.dropComplete(done);
  }

  public BoxDropTarget(BuilderBox box, DropHandler pane) {
    this.box = box;
    this.pane = pane;
    this.actionHandler = new DropActionHandler(pane);
    // The DropTarget constructor attaches itself to box, so no reference needs keeping.
    new DropTarget(box, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
  }
}
