package unnamed;

import com.evsario.layoutbuilder.pluginapi.ComponentKind;
import com.evsario.layoutbuilder.shell.dnddatatypes.CreateNewComponentDatum;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;

import javax.swing.Icon;

/**
 * A palette item which is just a place holder for a {@link ComponentKind} object.  This object's intention is to provide a rendering of a
 * single component in a palette and provide a transferable should this object be dragged somewhere.
 */
public class ComponentKindPaletteItem implements PaletteItem {
	
	public ComponentKind kind;
	
	/**
	 * {@inheritDoc}
	 */
	public Icon getIcon() {
		return kind.getPaletteIcon();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getCategory() {
		String cat = this.kind.getCategoryName();
		// Kinds without a category are grouped under "General".
		return cat != null ? cat : "General";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		return HtmlFormatter.toCenteredHtml(this.kind.getDescription());
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getTitle() {
		// Title and label both come from the kind's human-readable name.
		return this.kind.getHumanReadableName();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getLabel() {
		return this.kind.getHumanReadableName();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Transferable getTransferable(Object paletteContainer, Point relativePoint, DragGestureEvent dge) {
		// The container, point and gesture are ignored. Only the kind decides what is transferred.
		return CreateNewComponentDatum.createTransferableFor(this.kind);
	}

	public ComponentKindPaletteItem(ComponentKind kind) {
		this.kind = kind;
	}

}
