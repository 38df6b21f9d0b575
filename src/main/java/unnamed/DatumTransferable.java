package unnamed;

import com.evsario.jlib.dnd.datatypes.TransferableDatum;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
The DatumTransferable class is a Transferable whose payload is a TransferableDatum,
together with a name, a description and an image.
 */
public class DatumTransferable implements java.awt.datatransfer.Transferable, Serializable {

	public TransferableDatum datum;
	public Image image;
	public String name, description;
	/**
	Answer the name given at construction.
	@return the name, possibly null
	 */
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public Image getImage() {
		return image;
	}
	/**
	Return the TD flavors.
	@return the TD flavors as an array of Java DataFlavor objects
	 */
	public DataFlavor[] getTransferDataFlavors() {
		// The flavors come only from the datum, so datum must be non-null for any flavor query.
		return datum.getJavaDataFlavors();
	}
	/**
	Answer <code>true</code> if this trans can deliver the data in this particular
	Java DataFlavor format.
	@param flavor the java data flavor, to be tested with content type
	@return true if this flavor is supported, otherwise false
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// A linear scan using DataFlavor equality; the array is built again on every call.
		DataFlavor[] flavors = getTransferDataFlavors();
		for (int i = 0; i < flavors.length; i++)
			if (flavors[i].equals(flavor))
				return true;
		return false;
	}
	/**
	Return this datum if one of the flavors is acceptable.
	@param flavor the requested java data flavor
	@return the TD from this DatumTransferable
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// The same datum object is returned for every supported flavor; nothing is converted per
		// flavor.
		if (isDataFlavorSupported(flavor))
			return datum;
		else
			throw new UnsupportedFlavorException(flavor); 
	}
	/**
	Quietly pass null images through.
	@param info the icon
	@return the result of getImage() if the icon is nonnull, and is an ImageIcon; otherwise, returns null
	 */
	public static Image imageOf(Icon info) {
		// Any Icon other than an ImageIcon gives null rather than being drawn to an image.
		if (info != null)
			if (info instanceof ImageIcon)
				return ((ImageIcon)info).getImage();
		return null;		
	}
	/**
	Make a DatumTransferable from a TD and a name
	@param datum the TD
	@param name an internal name
	@param description tooltip text for a nice hover description
	@param icon the image
	 */
	public DatumTransferable(TransferableDatum datum, String name, String description, Image icon) {
		// Stored as given. Only datum is used by the Transferable methods.
		this.datum = datum;
		this.name = name;
		this.description = description;
		this.image = icon;
	}
}
