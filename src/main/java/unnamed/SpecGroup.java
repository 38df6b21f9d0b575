/*
 * Holds an ordered list of PageSpec entries and a display type code. GenericGUIPanel reads both
 * through getDisplayType and getItems. apply hands one data object to every page in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 *  A group consisting of one or more PageSpec entries contained within this group.
 */
public class SpecGroup
	implements EditorClasses
{
	public int displayType;
	public ArrayList items;

	public int getDisplayType() {
		return displayType;
	}
	
	public PageSpec[] getItems() {
		// Copies into a new array, so reordering the result leaves the list unchanged.
		PageSpec[] ret = new PageSpec[items.size()];
		return (PageSpec[]) items.toArray(ret);
	}

	public void addItem(PageSpec spec) {
		items.add(spec);
	}

	public void addItems(Collection specs) {
		Iterator it = specs.iterator();
		while( it.hasNext() ) {
			// Each element is cast, so a non-PageSpec throws ClassCastException. Elements added
			// before it stay in the list.
			addItem((PageSpec) it.next());
		}
	}
	
	public void sortItems() {
		// Uses natural ordering, so every item must be Comparable with the others.
		Collections.sort(items);
	}
	
	public void apply(Object dataObject) {
		Iterator it = items.iterator();
		while( it.hasNext() ) {
			((PageSpec) it.next()).propagateDataObject(dataObject);
		}
	}

	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public SpecGroup(int displayType) {
		this.displayType = displayType;
		this.items = new ArrayList();
	}
}
