package unnamed;

import com.evsario.jlib.Propertied;

/**
 * Any class that implements this interface is able to provide palette items.
 */
public interface PaletteProvider extends Propertied {
	
	/**
	 * Gets the collection of palette items.
	 */
	PaletteItem[] getItems();
	
}
