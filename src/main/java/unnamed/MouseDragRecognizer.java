/*
 * Recognizes a mouse drag gesture with two states. A left-button press records the start point and
 * waits for motion. Dragging past the squared threshold fires the gesture at the press point and
 * resets. A click, release, exit or plain move while waiting cancels the gesture. setListening
 * adds or removes the mouse listeners, and only when the setting actually changes.
 */
package unnamed;

import com.evsario.jlib.Log;

import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.MouseDragGestureRecognizer;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class MouseDragRecognizer extends MouseDragGestureRecognizer {
	// 0: no gesture in progress; 1: button pressed, waiting for motion
	public int state = 0;

	/**
	 * Kept squared so distances are compared without a square root; 9 means 3 pixels.
	 */
	public int dragThresholdSquared = 9;

	public Point dragStartPoint = null;

	private void enterWaitingState(InputEvent evt, Point p) {
		Log.debug("moving to STATE_WAITING_FOR_MOTION");

		state = 1;
		dragStartPoint = p;
		appendEvent(evt);
	}

	private void cancelDrag() {
		resetRecognizer();
	}

	private void beginDrag(InputEvent evt) {
		Log.debug("Recognizing drag");
		appendEvent(evt);
		// The gesture is reported with the original press point, not with the point where the
		// motion crossed the threshold.
		fireDragGestureRecognized(DnDConstants.ACTION_MOVE, dragStartPoint);
		resetRecognizer();
	}

	/**
	 * Example: from a start of (10,10), the point (12,12) gives 4+4=8, below 9, so it is not
	 * beyond; (13,10) gives 9, so it is.
	 */
	private boolean isBeyondThreshold(Point pt1, Point pt2) {
		int dx = pt2.x - pt1.x;
		int dy = pt2.y - pt1.y;

		if ((dx * dx + dy * dy) >= dragThresholdSquared)
			return true;
		else
			return false;
	}

	/**
	 * Clears both the superclass event list and this class's state, so the next press starts a new
	 * gesture.
	 */
	public void resetRecognizer() {
		Log.debug("moving to STATE_NONE");

		super.resetRecognizer();
		state = 0;
		dragStartPoint = null;
	}

	public void mouseClicked(MouseEvent evt) {
		if (state == 1) {
			Log.debug("mouseClicked");
			cancelDrag();
		}
	}

	public void mousePressed(MouseEvent evt) {
		Log.debug("Mouse Pressed");

		if (evt.isPopupTrigger()) return;
		if (evt.getID() != MouseEvent.MOUSE_PRESSED) return;
		// Only left-button presses start a gesture; popup triggers and other buttons are ignored.
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) == 0) return;

		if (state == 0) {
			enterWaitingState(evt, evt.getPoint());
		} else {
			// A second press while a gesture is pending abandons it, and only a later press starts
			// over.
			resetRecognizer();
		}
	}

	public void mouseReleased(MouseEvent evt) {
		if (state != 0) {
			cancelDrag();
		}
	}

	public void mouseEntered(MouseEvent evt) {

	}

	public void mouseExited(MouseEvent evt) {
		if (state == 1) {
			Log.debug("Mouse exited component; aborting drag");
			cancelDrag();
		}
	}

	public void mouseDragged(MouseEvent evt) {
		if (state == 1) {
			Log.debug("Appending drag event");
			if (isBeyondThreshold(dragStartPoint, evt.getPoint()))
				beginDrag(evt);
			else
				appendEvent(evt);
		}
	}

	public void mouseMoved(MouseEvent evt) {
		if (state == 1) {
			Log.debug("mouseMoved");
			cancelDrag();
		}
	}

	public boolean listening = true;

	public void setListening(boolean listen) {
		if (listen) {
			if (!listening) {
				registerListeners();
				listening = true;
			}
		} else {
			if (listening) {
				unregisterListeners();
				listening = false;
			}
		}
	}

	public MouseDragRecognizer(DragSource ds, Component c, int actions, DragGestureListener dgl) {
		super(ds, c, actions, dgl);

		// Small components get a lower drag threshold: a third of the shorter side, at least 3 pixels
		int w = c.getWidth();
		int h = c.getHeight();
		int l = (w < h) ? w : h;
		l /= 3;
		if (l < 3) l = 3;
		if ((l * l) < dragThresholdSquared) dragThresholdSquared = l * l;
	}
}
