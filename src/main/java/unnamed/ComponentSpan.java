package unnamed;

import java.awt.Component;

/**
Holds a grid cell's component together with its layout preferences, its alignment in the cell and
the cell's row height and column width.
 */
public class ComponentSpan {
	/**
	 * -1 for either alignment means the default: 1 (left) across or 3 (centred) down, the same as
	 * the single-component constructor.
	 */
	public int alignmentX, alignmentY;
	public Component component;
	public ComponentPreferences preferences = null;
	public int rowHeight = 0, columnWidth = 0;
	public void setAlignmentX(int alignment) {
		alignmentX = alignment==-1 ? 1 : alignment;
	}
	public void setAlignmentY(int alignment) {
		alignmentY = alignment==-1 ? 3 : alignment;		
	}
	public ComponentSpan() {
		this(null);
	}
	public ComponentSpan(Component component) {
		this.component = component;
		preferences = LayoutPreference.preferenceFor(component);
		alignmentX = 1;
		alignmentY = 3;
	}
	public ComponentSpan(Component component, int[] alignment) {
		this.component = component;
		preferences = LayoutPreference.preferenceFor(component);		
		// Index 0 holds the X alignment and index 1 the Y one; both entries must exist.
		alignmentX = alignment[0] == -1 ? 1 : alignment[0];
		alignmentY = alignment[1] == -1 ? 3 : alignment[1];
	}
	public ComponentSpan(Component component, ComponentPreferences preferences,
				int[] alignment) {
		this.component = component;
		this.preferences = preferences;
		alignmentX = alignment[0] == -1 ? 1 : alignment[0];
		alignmentY = alignment[1] == -1 ? 3 : alignment[1];		
	}
}
