/*
 * Exposes an x and y preference plus field and label Components.
 */
package unnamed;

import java.awt.Component;

public interface ComponentPreferences {
	public int getXPreference();
	public int getYPreference();
	public Component getFieldComponent();
	public Component getLabelComponent();
}
