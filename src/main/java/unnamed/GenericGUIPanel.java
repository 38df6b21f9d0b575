package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.genericgui.FieldDisplaySpec;
import com.evsario.jlib.genericgui.editors.GenericGUIEditorFactory;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 *  This panel presents the pages of a group, either directly in the panel or in a tabbed
 *  pane, depending on the group's display type.  A row or column of buttons is not yet
 *  implemented.
 */
public class GenericGUIPanel extends NestedPanel
	implements EditorClasses
{
	/**
	 * When true, the builder's layout is dumped to standard output after each begin call.
	 */
	public boolean debug = false;
	
	public SpecGroup group;

	/**
	 *  Resets the panel to use the specified group and rebuilds it.  If the previous layout
	 *  had a selected tab, an effort will be made to select the tab with the same title in
	 *  the new layout.
	 */
	public void setSpecGroup(SpecGroup group) {
		// Get the current tab, if any
		String tabssel = null;
		// Only the first child is checked, since rebuild puts the tabbed pane there in tab mode.
		if( getComponentCount() > 0 ) {
			Component c = getComponent(0);
			if( c instanceof JTabbedPane ) {
				JTabbedPane tabs = (JTabbedPane) c;
				if( tabs.getSelectedIndex() >= 0 ) {
					tabssel = tabs.getTitleAt(tabs.getSelectedIndex());
				}
			}
		}
		this.group = group;
		rebuild();
		// If the new layout has no tab with the old title, its default selection is kept.
		if( tabssel != null ) {
			if( getComponentCount() > 0 ) {
				Component c = getComponent(0);
				if( c instanceof JTabbedPane ) {
					JTabbedPane tabs = (JTabbedPane) c;
					int ix = tabs.indexOfTab(tabssel);
					if( ix >= 0 ) {
						tabs.setSelectedIndex(ix);
					}
				}
			}
		}
	}


	/* ========================================
	 * Private Methods
	 * ========================================
	 */
	private void rebuild() {
		// Old pages go first. A null group leaves the panel empty.
		removeAll();
		if( group == null ) {
			return;
		}

		int displayType = group.getDisplayType();
		Container tabhost = null;
		// Determine the display type
		switch( displayType ) {
			// 4096 stacks every page directly in this panel. 8192 puts each page in its own tab,
			// titled by the page title.
			case 4096:
				tabhost = this;
				break;
			case 8192:
				tabhost = new JTabbedPane();
				add(tabhost);
				break;
			// These two types are recognised but not built. Any other value is rejected as well.
			case 12288:
			case 16384:
				throw new UnexpectedStateException("GenericGUI Display types of " + displayType
						+ " not yet implemented");
			default:
				throw new UnexpectedStateException(
					"Unrecognized generic gui display type: " + displayType);
		}

		// Now build each entry
		PageSpec[] items = group.getItems();
		for( int i=0; i<items.length; i++ ) {
			// One builder per page, and its root becomes that page's content.
			LayoutBuilder2 b = new LayoutBuilder2(1);
			addComponents(b, items[i].toArray());
			if( displayType == 4096 ) {
				// In this case we get to add directly to top container
				tabhost.add(b.getRoot());
			} else {
				// In this case we have a tabbed panel
				NestedPanel panel = new NestedPanel(1, 4);
				// 5 pixels of padding on every side of each tab's content.
				panel.setBorder(new EmptyBorder(5, 5, 5, 5));
				panel.add(b.getRoot());
				tabhost.add(items[i].getLabel(), panel);
			}
		}

		revalidate();
		repaint();
	}

	/**
	 * Adds specs in order. Flat sections add nothing, fields with EDITOR_NONE or no editor are
	 * skipped, and an unknown spec type throws.
	 */
	private void addComponents(LayoutBuilder2 b, ItemSpec[] specs) {
		for( int i=0; i<specs.length; i++ ) {
			if( specs[i] instanceof SectionSpec ) {
				addGroup(b, (SectionSpec) specs[i]);
			} else if( specs[i] instanceof FieldDisplaySpec ) {
				FieldDisplaySpec spec = (FieldDisplaySpec) specs[i];
				if( spec.getEditorClass() != EditorClasses.EDITOR_NONE ) {
					Component widget = createEditorComponent(spec, true);
					if( widget != null ) {
						b.addWidget(widget);
					}
				}
			} else if( specs[i] instanceof SpaceSpec ) {
				SpaceSpec spec = (SpaceSpec) specs[i];
				Component widget = spec.createComponent();
				if( widget != null ) {
					b.addWidget(widget);
				}
			} else {
				throw new UnexpectedStateException("Unknown type of ItemSpec: " + specs[i]);
			}
		}
	}

	/**
	 * Grid sized 3 by the spec count. Each field or space spec fills three cells: title, spacer,
	 * content. Option bit 0x1000000 calls setGap(2) before each spec, which right-aligns the spec's
	 * first cell.
	 */
	private void addGridComponents(LayoutBuilder2 b, ItemSpec[] specs, int options) {
		b.beginGrid(3, specs.length);
		if( debug ) b.dumpLayout(System.out);
		for( int i=0; i<specs.length; i++ ) {
			if( (options & 0x1000000) != 0 ) {
				b.setGap(2);
			}
			if( specs[i] instanceof SectionSpec ) {
				SectionSpec spec = (SectionSpec) specs[i];
				int w = spec.getOptions();
				if( (w & 0x800000) != 0 ) {
					// For now just use a label, not the titled etched border
					JLabel label = new JLabel(spec.getLabel());
					b.addWidget(label);
				} else {
					// For now we do not support anything other than the titled border
					b.addSpace(1);
				}
				// The title gets put into one cell, but the contents span two
				b.addSpace(1);
				addGroup(b, spec);
			} else if( specs[i] instanceof FieldDisplaySpec ) {
				FieldDisplaySpec spec = (FieldDisplaySpec) specs[i];
				// EDITOR_EMPTY keeps the row but leaves its title cell blank.
				if( spec.getEditorClass() != EditorClasses.EDITOR_NONE ) {
					if( spec.getEditorClass() != EditorClasses.EDITOR_EMPTY ) {
						b.addWidget(LabeledEditor.createLabel(spec));
					} else {
						b.addSpace(1);
					}
					// The title gets put into one cell, but the contents span two
					b.addSpace(1);
					Component widget = createEditorComponent(spec, false);
					if( widget != null ) {
						b.addWidget(widget);
					} else {
						// Fill the cell
						b.addSpace(1);
					}
				}
			} else if( specs[i] instanceof SpaceSpec ) {
				SpaceSpec spec = (SpaceSpec) specs[i];
				Component widget = spec.createComponent();
				// The title gets put into one cell, but the contents span two
				b.addSpace(1);
				b.addSpace(1);
				if( widget != null ) {
					b.addWidget(widget);
				} else {
					// Fill the cell
					b.addSpace(1);
				}
			} else {
				throw new UnexpectedStateException("Unknown type of ItemSpec: " + specs[i]);
			}
		}
		b.end();
	}

	/**
	 *  Determines whether or not this section spec should be flattened, that is, it needs no
	 *  layout of its own.  If the spec is empty it returns true.  Any field editor entries
	 *  force this method to return false.  Any contained sections which have a titled border,
	 *  or which are not flat themselves, force this method to return false.
	 */
	private boolean isFlat(SectionSpec spec) {
		// An empty section counts as flat.
		ItemSpec[] items = spec.toArray();
		if( items.length == 0 ) {
			return true;
		}
		for( int i=0; i<items.length; i++ ) {
			if( items[i] instanceof FieldDisplaySpec ) {
				return false;
			} else if( items[i] instanceof SectionSpec ) {
				SectionSpec p = (SectionSpec) items[i];
				// First check for titled border
				if( (p.getOptions() & 0x100000) != 0 ) {
					return false;
				}
				// Next determine flatness of contained object
				if( ! isFlat(p) ) {
					return false;
				}
			}
		}
		// Nothing found that precludes it from being flat
		return true;
	}

	/**
	 *  Adds a group at the current location.  Depending on the options, a box row, a box with
	 *  a border title and/or a plain box is begun for the contents and ended afterwards.
	 */
	private void addGroup(LayoutBuilder2 b, SectionSpec spec) {
		// A flat section needs no layout of its own
		if( isFlat(spec) ) {
			return;
		}
		int addedCount = 0;
		int options = spec.getOptions();
		ItemSpec[] items = spec.toArray();

		// Determine the layout size and flags before we do anything else
		int size = (options & 0x2000000) != 0 ? 0 : 1;
		// Example: only 0x2000000 set gives size 0, flags 3. Adding 0x4000000 gives size 0, flags
		// 1. Neither set gives size 1, flags 1.
		int flags = (options & 0x4000000) != 0 ? 1 : size == 0 ? 3 : 1;

		// Handle the box row option
		if( (options & 0x400000) != 0 ) {
			// The box row takes two levels, the row and the box inside it. Each is closed by one
			// end call below.
			b.beginBoxRow(0);
			if( debug ) b.dumpLayout(System.out);
			b.addSpace(10);
			b.beginBox(size, flags);
			if( debug ) b.dumpLayout(System.out);
			addedCount += 2;
		}
		// If there is a titled border, a box is needed to carry the title
		if( (options & 0x100000) != 0 ) {
			// A box opened for the box row already carries the title, so no second box is opened.
			if( addedCount == 0 ) {
				b.beginBox(size, flags);
				if( debug ) b.dumpLayout(System.out);
				addedCount++;
			}
			b.setBorderTitle(spec.getLabel());
		}

		// Add a box if necessary
		JComponent current = b.getCurrent();
		int curSize = -1;
		int curFlags = -1;
		if( current instanceof NestedPanel ) {
			curSize = ((NestedPanel) current).getLayoutSize();
			curFlags = ((NestedPanel) current).getLayoutFlags();
		}
		// A current box with equal size and flags is reused rather than nesting an identical one.
		if( size != curSize || flags != curFlags ) {
			// Only do it if the parameters are different from current ones!
			b.beginBox(size, flags);
			if( debug ) b.dumpLayout(System.out);
			addedCount++;
		}

		// Lay out the contained items, as a grid if the options ask for one
		if( (options & 0x200000) != 0 ) {
			addGridComponents(b, items, options);
		} else {
			addComponents(b, items);
		}

		// Now take down the stuff we added so we don't accidentally get something we didn't want!
		for( ; addedCount > 0; addedCount-- ) {
			b.end();
		}
	}


	/* ========================================
	 * Static Methods
	 * ========================================
	 */
	private static Component createEditorComponent(FieldDisplaySpec spec, boolean includeLabel) {
		// Returns null after logging when the factory throws NotImplementedException. Callers then skip
		// the widget or fill its cell.
		try {
			return GenericGUIEditorFactory.createEditor(spec, includeLabel);
		} catch (NotImplementedException e) {
			Log.warn("Generic GUI editor for type " + spec.getEditorClass()
				+ " not yet implemented.");
		}
		return null;
	}


	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public GenericGUIPanel() {
		group = null;
	}

	/**
	 * Builds the layout at once from the given group.
	 */
	public GenericGUIPanel( SpecGroup group ) {
		super(1, 4);
		this.group = group;
		rebuild();
	}
}
