/*
 * A named item spec with an options value, an index and an ordered item list. GuiSpec.buildModel
 * clones sections, adds items with addItem, then orders them with sortItems. setDataObject hands
 * one object to each item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class SectionSpec extends ItemSpecBase implements ItemSpec, Copyable {

	public ArrayList items;
	public int index;
	public int options;

	private void initialize(int options, int index, ItemSpec[] items){
		// Copying into a new ArrayList matters because the list from Arrays.asList is fixed-size
		// and would reject addItem.
		if (items != null)
			this.items = new ArrayList(Arrays.asList(items));
		else
			this.items = new ArrayList();
		this.index = index;
		this.options = options;
	}

	public int getOptions() {
		return options;
	}
	
	public ItemSpec[] toArray(){
		ItemSpec[] array = new ItemSpec[items.size()];
		return (ItemSpec[]) items.toArray(array);
	}
	
	public void addItem(ItemSpec item){
		items.add(item);
	}

	public void sortItems(){
		// Uses natural ordering, so every item must be Comparable with the others.
		Collections.sort(items);
	}

	public Object clone(){
		// Shallow copy keeping options and index; the item objects are shared.
		ItemSpec[] array = toArray();
		return new SectionSpec(getName(), getId(), getLabel(),  options, index, array);
	}
			
	public void setDataObject(Object obj){
		Iterator it = items.iterator();
		while (it.hasNext())
			((ItemSpec) it.next()).setDataObject(obj);
	}

	public SectionSpec(String name, String id, String description, int options, int index, ItemSpec[] items){
		super(name, id, description);
		initialize(options, index, items); 
	}
	
	public SectionSpec(String name, String id, String description, int options){
		// Starts with index 0 and an empty item list.
		this(name, id, description, options, 0, null);
	}
}
