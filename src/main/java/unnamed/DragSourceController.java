package unnamed;

import com.evsario.jlib.Log;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Vector;

/**
 * Recognizes drag gestures on a component and starts DND drags from it, notifying the registered drag targets.
 */

public class DragSourceController implements DragGestureListener, DragSourceListener {

   /**
    * Shared counter that gives each controller a distinct id for the debug logs.
    */
   public static int instanceCount = 0;

   /**
    * One DragSource is shared by every controller.
    */
   public static DragSource dragSource = new DragSource();

   /**
    * Static, so one active transferable is tracked across all controllers. It is set when a drag
    * starts and cleared in dragDropEnd.
    */
   public static Transferable activeTransferable = null;

   public int id = instanceCount++;
   public MouseDragRecognizer recognizer;

   // Mechanisms for getting actual Transferable object when drag starts

   public Component component;

   public DragTransferProvider transferableProvider = null;

   /**
    * Ignores the drop action and always returns the default move-drop cursor.
    */
   public Cursor getCursor(int dropAction) {
      return DragSource.DefaultMoveDrop;
   }

   public static boolean isDragEnabled() {
      return true;
   }

   /**
    * Returns the transferable of the drag currently in progress, or null if there is none.
    */
   public static Transferable getActiveTransferable() {
      return activeTransferable;
   }

   /**
    * Passes through a message to the recognizer; default is on. Listening must be turned on before dragging will start on this source.
    */
   public void setRecognizerEnabled(boolean listen) {
      recognizer.setListening(listen);
   }

   /**
    * Starts a drag of the given transferable with the given cursor and notifies the registered targets. A DatumTransferable may supply a
    * drag image.
    */
   public void startDragging(DragGestureEvent evt, Cursor cursor, Transferable trans) {
      Log.debug("GDS:" + id + ": Starting DND Drag");
      // Published before startDrag, so getActiveTransferable sees it for the whole drag.
      activeTransferable = trans;

      Image i = null;
      Point p = null;

      if (trans instanceof DatumTransferable) {
         i = ((DatumTransferable) trans).getImage();

         if (i != null) {
            // Offset of the drag image from the cursor. Without an image, both the image and the
            // point stay null.
            p = new Point(-5, -5);
         }
      }

      // This controller is passed as the DragSourceListener, so its dragDropEnd clears the active
      // transferable.
      evt.startDrag(cursor, i, p, trans, this);

      // Targets are notified with the origin point only after the drag has been started.
      fireDragStarted(evt.getDragOrigin(), trans);
   }

   public Transferable createTransferable(Object component, DragGestureEvent evt) {
      // Without a provider there is no transferable, and dragGestureRecognized then starts no
      // drag.
      if (transferableProvider != null) {
         return transferableProvider.getTransferable(component, evt.getDragOrigin(), evt);
      } else { return null; }
   }

   /**
    * Listener method (come from DragGestureListener)
    */

   public void dragGestureRecognized(DragGestureEvent evt) {
      Transferable transferable = createTransferable(component, evt);

      if (transferable != null) {
         // getCursor ignores its argument.
         startDragging(evt, getCursor(1), transferable);
      }
   }

   ///////////////////////////////////////////////////////////////////////////////////////

   /**
    * Listener method (come from DragSourceListener)
    */

   public void dragEnter(DragSourceDragEvent evt) {}

   /**
    * Listener method (come from DragSourceListener)
    */

   public void dragExit(DragSourceEvent evt) {}

   /**
    * Listener method (come from DragSourceListener)
    */

   public void dragOver(DragSourceDragEvent evt) {}

   /**
    * Listener method (come from DragSourceListener)
    */

   public void dragDropEnd(DragSourceDropEvent evt) {
      if (evt.getDropSuccess())
         Log.debug("GDS:" + id + ": Source reports drag successful");
      else
         Log.debug("GDS:" + id + ": Source reports drag UNsuccessful.");

      Log.debug("GDS:" + id + ": Source reports final drag action: " + evt.getDropAction());

      // Cleared before the targets are told the drag ended.
      activeTransferable = null;
      fireDragEnd(evt.getDropSuccess());
   }

   /**
    * Listener method (come from DragSourceListener)
    */
   public void dropActionChanged(DragSourceDragEvent evt) {}

   /**
    * Notifies the registered targets that a drag has started at the given point.
    */

   public void fireDragStarted(Point pt, Transferable trans) {
      Vector<?> targets;

      // Iterates a copy taken under the lock, so a target may add or remove listeners during its
      // callback. The last registered target is called first.
      synchronized (listeners) {
         targets = (Vector<?>) (listeners.clone());
      }

      for (int i = targets.size() - 1; i >= 0; i--) {
         ((DragTarget) targets.get(i)).dragStarted(pt, trans);
      }
   }

   /**
    * Notifies the registered targets that a drag has ended.
    */

   public void fireDragEnd(boolean success) {
      Vector<?> targets;

      synchronized (listeners) {
         // Same copy-then-iterate pattern as fireDragStarted, in reverse registration order.
         targets = (Vector<?>) (listeners.clone());
      }

      for (int i = targets.size() - 1; i >= 0; i--)
         ((DragTarget) targets.get(i)).dragEnded(success);
   }

   ///////////////////////////////////////////////////////////////////////////////////////

   public Vector<DragTarget> listeners = new Vector<DragTarget>();

   public DragSourceController(Component component, DragTransferProvider transferableProvider) {
      this.component = component;
      this.transferableProvider = transferableProvider;

      // The recognizer accepts copy, move and link, but reports every gesture as a move.
      recognizer = new MouseDragRecognizer(dragSource, component, DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, this);
   }
}
