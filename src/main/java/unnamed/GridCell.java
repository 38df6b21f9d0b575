package unnamed;

import java.awt.Component;

/**
 * Alignment cell placed among a box's children; LayoutPreference gives it priority 2 on both axes.
 */
public class GridCell extends Component {
	public Component component;
	public int columns, rows;
	public GridCell(Component component, int columns, int rows) {
		this.component = component;
		this.columns = columns;
		this.rows = rows;
	}
}
