/*
 * Palette entry for a built-in component, backed by plain fields set once in the constructor.
 * Dragging it yields a transferable built from the class name alone, marked as coming from the
 * component palette.
 */
package unnamed;

import com.evsario.jlib.builder.AddBuiltinComponentDatum;
import com.evsario.layoutbuilder.shell.dnddatatypes.CreateNewComponentDatum;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;

import javax.swing.Icon;

/**
 * Describes a palette item for a built-in component, identified by its class name.
 */
public class BuiltinPaletteItem implements PaletteItem {
	
	public String className;
	public Icon icon;
	public String category;
	public String description;
	public String swingName;
	public String displayName;
	
	/**
	 * {@inheritDoc}
	 */
	public Icon getIcon() { return this.icon; }
	
	/**
	 * {@inheritDoc}
	 */
	public String getCategory() {
		// A null category falls back to General; for example, every built-in entry in
		// ComponentPalette passes null, so each lands there.
		return this.category != null ? this.category : "General";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getDescription() { return HtmlFormatter.toCenteredHtml(this.description); }
	
	/**
	 * {@inheritDoc}
	 */
	public String getTitle() { return this.swingName; }
	
	/**
	 * {@inheritDoc}
	 */
	public String getLabel() { return this.displayName; }
	
	/**
	 * {@inheritDoc}
	 */
	public Transferable getTransferable(Object paletteContainer, Point relativePoint, DragGestureEvent dage) {
		// The palette container, point and gesture are ignored; only className identifies what
		// gets created, with null as the last argument.
		return AddBuiltinComponentDatum.createTransferableFor(this.className, CreateNewComponentDatum.DND_SOURCE_COMPONENT_PALETTE, null);
	}
	
	public BuiltinPaletteItem(String className, Icon icon, String category, String description, String swingName, String displayName) {
		this.className = className;
		this.icon = icon;
		this.category = category;
		this.description = description;
		this.swingName = swingName;
		this.displayName = displayName;
	}
	
}
