package unnamed;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Keeps the one global selection and notifies its observers when it changes.
 */
public class SelectionManager {
	public static SelectionManager instance = new SelectionManager();

	public static SelectionManager getInstance() {
		return instance;
	}

	public SelectionContext selection = null;
	public Vector observers = new Vector();

	public void addObserver(SelectionObserver observer) {
		observers.add(observer);
	}

	/**
	 * @return null if there is no selection; otherwise the selected items
	 */
	public Object[] getItems() {
		return selection != null ? selection.getItems() : null;
	}

	public Object getContext() {
		return selection != null ? selection.getContext() : null;
	}

	public Object getRoot() {
		return selection != null ? selection.getRoot() : null;
	}

	/**
	 * Like getItems, but an empty array when nothing is selected.
	 */
	public Object[] getSelection() {
		Object[] items = getItems();
		return items != null ? items : new Object[0];
	}

	/**
	 * Returns the items that are instances of the class, in order; a null array gives an empty one.
	 */
	public static Object[] filterByClass(Object[] items, Class c) {
		ArrayList result = new ArrayList();
		for (int i = 0; items != null && i < items.length; i++) {
			if (c.isInstance(items[i])) {
				result.add(items[i]);
			}
		}
		return result.toArray();
	}

	/**
	 * A clearable old context is cleared first when the selection moves to another context, so
	 * the selection it reports back while clearing is replaced by the new one.
	 */
	public void setSelection(SelectionContext newSelection, Object source) {
		Object oldContext = getContext();
		if (oldContext instanceof SelectionClearable && oldContext != newSelection.getContext()) {
			((SelectionClearable) oldContext).clearSelection();
		}
		SelectionEvent se = new SelectionEvent(source, selection, newSelection);
		selection = newSelection;
		Object[] targets = observers.toArray();
		for (int i = 0; i < targets.length; i++) {
			((SelectionObserver) targets[i]).selectionChanged(se);
		}
	}
}
