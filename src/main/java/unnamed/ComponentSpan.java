package unnamed;

import java.awt.Component;

/**
Holds a component together with its layout preferences, its grid position and its row and column span.
 */
public class ComponentSpan {
	/**
	 * -1 for either span means the default: 1 row or 3 columns, the same as the single-component
	 * constructor.
	 */
	public int rows, cols;
	public Component component;
	public ComponentPreferences handler = null;
	public int gridX = 0, gridY = 0;
	public void setRows(int r) {
		rows = r==-1 ? 1 : r;
	}
	public void setCols(int c) {
		cols = c==-1 ? 3 : c;		
	}
	public ComponentSpan() {
		this(null);
	}
	public ComponentSpan(Component component) {
		this.component = component;
		handler = LayoutPreference.preferenceFor(component);
		rows = 1;
		cols = 3;
	}
	public ComponentSpan(Component component, int[] colRowSpan) {
		this.component = component;
		handler = LayoutPreference.preferenceFor(component);		
		// Index 0 holds rows and index 1 columns; both entries must exist.
		rows = colRowSpan[0] == -1 ? 1 : colRowSpan[0];
		cols = colRowSpan[1] == -1 ? 3 : colRowSpan[1];
	}
	public ComponentSpan(Component component, ComponentPreferences handler,
				int[] colRowSpan) {
		this.component = component;
		this.handler = handler;
		rows = colRowSpan[0] == -1 ? 1 : colRowSpan[0];
		cols = colRowSpan[1] == -1 ? 3 : colRowSpan[1];		
	}
}
