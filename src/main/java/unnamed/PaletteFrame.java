package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The palette window: one cell per item of its provider, each a drag source for its item.
 */
public class PaletteFrame extends BaseFrame implements PropertyChangeListener
{
	public PaletteProvider provider;
	public NestedPanel cells = new NestedPanel(1);

	/**
	 * Replaces every cell with a fresh one per item, in the provider's order.
	 */
	public void buildCells() {
		cells.removeAll();
		PaletteItem[] items = provider.getItems();
		for (int i = 0; i < items.length; i++) {
			JLabel cell = new JLabel(items[i].getLabel(), items[i].getIcon(), JLabel.LEFT);
			cell.setToolTipText(items[i].getDescription());
			cell.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
			new DragSourceController(cell, items[i]);
			cells.add(cell);
		}
		cells.revalidate();
		cells.repaint();
	}

	// The provider fires "com.evsario.component.palette.Items" when its items change
	public void propertyChange(PropertyChangeEvent evt) {
		buildCells();
		pack();
	}

	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public PaletteFrame(String title, PaletteProvider provider) {
		super(title);
		this.provider = provider;
		JLabel hint = new JLabel(FileBrowserText.paletteHint);
		hint.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		// The hint above a column of cells.
		LayoutBuilder2 b = new LayoutBuilder2(1);
		b.addWidget(hint);
		b.addWidget(cells);
		setContentPane(b.getRoot());
		buildCells();
		provider.addPropertyChangeListener("com.evsario.component.palette.Items", this);
	}
}
