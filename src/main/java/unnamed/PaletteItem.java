package unnamed;

import javax.swing.Icon;

/**
 * An item that can be placed in a palette through a {@link PaletteProvider}.  A palette provider may produce
 * one or more palette items that represent some objects which can have their details queried through this class and can be dragged
 * on to some UI.
 */
public interface PaletteItem extends DragTransferProvider {

    /**
     * Gets an {@link Icon} representative of the palette item.
     * 
     * @return An {@link Icon} for use in the palette.
     */
    Icon getIcon();

    /**
     * Gets the category name to use.
     * 
     * @return A category name string.
     */
    String getCategory();

    /**
     * Gets a description of the palette item for use in some descriptive box, say in a tooltip.
     * 
     * @return A description for the palette item.
     */
    String getDescription();

    /**
     * Gets some sort of title for the item.
     * 
     * @return A title for the palette item.
     */
    String getTitle();

    /**
     * Gets the human readable label text for the palette item.
     * 
     * @return A short, human readable label describing this item.
     */
    String getLabel();

}
