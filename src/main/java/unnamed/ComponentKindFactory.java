/*
 * Hands out the Swing component kinds, copying the shared Object[] table into a ComponentKind[] on
 * the first call and returning that same cached array afterwards.
 */
package unnamed;

import com.evsario.layoutbuilder.pluginapi.ComponentFactory;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;

public class ComponentKindFactory implements ComponentFactory {
    public ComponentKind[] kindCache = null;

    public ComponentKind[] getComponentKinds() {
	if (kindCache == null) {
	    kindCache = new ComponentKind[SwingComponentKinds.componentKinds.length];
	    System.arraycopy(SwingComponentKinds.componentKinds, 0, kindCache, 0, SwingComponentKinds.componentKinds.length);
	}
	return kindCache;
    }
}
