/*
 * Event listener that receives a FontChangeEvent through fontChanging and fontChanged.
 */
package unnamed;

import java.util.EventListener;

public interface FontChangeListener extends EventListener
{
	public void fontChanging(FontChangeEvent fce);
	public void fontChanged(FontChangeEvent fce);
}
