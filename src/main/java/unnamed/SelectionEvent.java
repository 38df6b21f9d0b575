package unnamed;

import java.util.EventObject;

/**
The SelectionEvent object captures the old and new state of a change to the selection
of a SelectionContext.
 */
public class SelectionEvent extends java.util.EventObject {
	public SelectionContext oldSelection = null;
	public SelectionContext newSelection = null;
	/**
	 * Stored as given; neither selection is checked for null.
	 */
	public SelectionEvent(Object source, SelectionContext oldSelection, SelectionContext newSelection) {
		super(source);
		this.oldSelection = oldSelection;
		this.newSelection = newSelection;
	}
}
