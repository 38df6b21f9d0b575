/*
 * Holds flag bits, pages keyed by name, and items in a NestedTable whose row key is the name of
 * the page or section that owns them and whose column key is the item's own name. buildModel turns
 * this into a SpecGroup. It clones each page and each SectionSpec, attaches every item to the
 * clone its row names, sorts pages and sections, and puts the pages in the group. Because the
 * stored specs are only cloned, building leaves this spec unchanged, so it can be built again.
 * merge combines two specs, and specB wins on matching keys.
 */
package unnamed;

import com.evsario.jlib.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GuiSpec implements EditorClasses, Cloneable {
	
	public Map pages;
	public NestedTable contents;
	public int flags;

	/**
	 * Return a clone of this guispec.
	 */
	public Object clone(){
		// The copy constructor shares the page and item objects, so the clone must not change them
		// in place; buildModel clones before it adds to them.
		return new GuiSpec(this);
	}
	
	/**
	 * Add an item to the contents of this spec.
	 */
	public void addContent(String pageName, ItemSpec item){
		contents.put(pageName, item.getName(), item);
	}
	
	/**
	 * Add a page to this spec.
	 */
	public void addPage(PageSpec page){
		pages.put(page.getName(), page);
	}

	/**
	 * Returns <code>true</code> if this guispec contains a
	 * page with the given id, false otherwise.
	 */
	public boolean hasPage(String id){
		return (pages.get(id) != null);
	}
	
	/**
	 * Sets the flags of this guiSpec.
	 *
	 * @param flags the new flag bits
	 */
	public void setFlags(int flags){
		this.flags = flags;
	}
	
	/**
	 * Builds the model from the contents of this spec.
	 */
	public SpecGroup buildModel(){
		SpecGroup group = new SpecGroup(flags);

		Map sections = new HashMap();
		Map nestedPages = new HashMap();
		
		// Pages are cloned first so that sections are added to copies, not to the PageSpecs stored
		// in this spec.
		Iterator pageIts = pages.keySet().iterator();
		PageSpec page = null;
		while (pageIts.hasNext()){
			String id = (String) pageIts.next();
			page = (PageSpec) pages.get(id);
			if (page != null){
				page = (PageSpec) page.clone();
				nestedPages.put(id, page);
			}
		}
				
		Iterator rowIt, colIt;

		SectionSpec section = null;
		// First pass only clones sections, keyed by their column name. The second pass then finds
		// each section by name, whatever order the rows come in.
		rowIt = contents.keySet().iterator();
		while (rowIt.hasNext()){
			String row = (String) rowIt.next();
			try {
				colIt = contents.getRowKeys(row).iterator();
				while (colIt.hasNext()){
					String col = (String) colIt.next();
					Object content = contents.get(row, col);
					if (content != null){
						if (content instanceof SectionSpec) {
							section = (SectionSpec) content;
							content = section.clone();
							sections.put(col, content);
						}
					}
				}
			} catch (LayoutException excp){
				// Row keys come from keySet, so getRowKeys cannot miss, and this catch is treated
				// as an impossible state.
				throw new UnexpectedStateException("Unexpected ElementNotFoundException: "+excp);
			}
		}
		// Second pass. Each item goes to the page whose name equals its row, or else to the
		// section with that name. A SectionSpec item is first swapped for its clone so the page
		// holds the copy that will collect its items. Every stored value must be an ItemSpec or
		// the cast fails.
		rowIt = contents.keySet().iterator();
		while (rowIt.hasNext()){
			String row = (String) rowIt.next();
			try {
				colIt = contents.getRowKeys(row).iterator();
				while (colIt.hasNext()){
					String col = (String) colIt.next();
					ItemSpec content = (ItemSpec) contents.get(row, col);
					if (content != null){
						if (content instanceof SectionSpec) {
							section = (SectionSpec) sections.get(col);
							content = section;
						}
						if (nestedPages.containsKey(row))
							((PageSpec) nestedPages.get(row)).addSection(content);
						else if (sections.containsKey(row))
							((SectionSpec) sections.get(row)).addItem(content);	
						else
							Log.warn("Unrecognized page/section identifier: "+row+".  Item ignored");							
					}
				}
			} catch (LayoutException excp){
				throw new UnexpectedStateException("Unexpected ElementNotFoundException: "+excp);
			}
		}
		Iterator pageIt = nestedPages.values().iterator();
		while (pageIt.hasNext()){
			PageSpec p = (PageSpec) pageIt.next();
			p.sortSections();
		}

		Iterator sectionIt = sections.values().iterator();
		while (sectionIt.hasNext()){
			SectionSpec s = (SectionSpec) sectionIt.next();
			s.sortItems();
		}
		
		// Only pages enter the group; sections reach it through the pages they were added to.
		group.addItems(nestedPages.values());
		group.sortItems();

		return group;
	}

	public static GuiSpec merge(GuiSpec specA, GuiSpec specB){
		if (specA == null)
			return specB;
		else if (specB == null)
			return specA;
		else {
			GuiSpec outSpec = new GuiSpec(specA);
			// Flags are ORed, so bits 0b01 and 0b10 give 0b11.
			outSpec.flags = (outSpec.flags | specB.flags);

			// pages with matching names are overwritten by those of specB
			outSpec.pages.putAll(specB.pages);
			
			// A (row, column) pair present in both specs ends up with specB's item.
			outSpec.contents.putAll(specB.contents);
			return outSpec;
		}
	}

	public GuiSpec(){
		super();
		this.flags = 0;
		pages = new HashMap(1);
		contents = new NestedTable();
	}
	
	/**
	 * Create a new GuiSpec from a map holding "Pages" and "Contents" entries.
	 */
	public GuiSpec(int flags, Map viewProps){
		this.flags = flags;
		Object rawPages = viewProps.get("Pages");

		// A missing "Pages" entry gives an empty map. A PageSpec array is keyed by page name, and
		// a Map is used directly, not copied.
		if (rawPages == null)
			pages = new HashMap(1);
		else if (rawPages instanceof Object[]){
			Object[] rawInput = (Object[]) rawPages;
			pages = new HashMap(rawInput.length);
			PageSpec page = null;
			for (int i = 0; i < rawInput.length; i++){
				page = (PageSpec) rawInput[i];
				pages.put(page.getName(), page);
			}
		}
		else if (rawPages instanceof Map)
			pages = (Map) rawPages;
		
		contents = new NestedTable((Map) viewProps.get("Contents"));
		
		// Pages is still null only when "Pages" was neither absent, an array, nor a Map.
		Log.assertMessage("No Pages specified in gui specs", (pages != null));
		Log.assertMessage("No Contents specified in gui specs", (contents != null));
	}
	
	public GuiSpec(GuiSpec spec){
		this.flags = spec.flags;
		// Copies the page map and rebuilds the row maps of contents, but the PageSpec and item
		// objects themselves are shared.
		pages = new HashMap(spec.pages);
		contents = new NestedTable(spec.contents);
	}
}
