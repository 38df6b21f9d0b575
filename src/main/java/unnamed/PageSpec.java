/*
 * A named item spec holding an ordered list of sections. The ItemSpec array given at construction
 * is copied into a new ArrayList, so adding sections never writes into the caller's array. clone
 * copies that list into a new PageSpec, which lets GuiSpec.buildModel add and sort without
 * touching the original list, though the section objects are shared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class PageSpec extends ItemSpecBase implements EditorClasses, Cloneable {

	public ArrayList sections;

	public ItemSpec[] toArray(){
		ItemSpec[] array = new ItemSpec[sections.size()];
		return (ItemSpec[]) sections.toArray(array);
	}
	
	public void addSection(ItemSpec section){
		sections.add(section);
	}
	
	public void sortSections(){
		// Uses natural ordering, so every section must be Comparable with the others.
		Collections.sort(sections);
	}

	public Object clone(){
		ItemSpec[] sections = toArray();
		return new PageSpec(getName(), getId(), getLabel(), sections);
	}
			
	/**
	 * Passes the object to each section's setDataObject.
	 */
	public void propagateDataObject(Object obj){
		Iterator sectIt = sections.iterator();
		ItemSpec section = null;
		while (sectIt.hasNext()){
			section = (ItemSpec) sectIt.next();
			section.setDataObject(obj);
		}
	}

	public PageSpec(String name, String id, String description, ItemSpec[] items){
		super(name, id, description);
		if (items != null)
			sections = new ArrayList(Arrays.asList(items));
		else
			sections = new ArrayList();
	}
	
	public PageSpec(String name, String id, String description){
		this(name, id, description, null);
	}
	
}
