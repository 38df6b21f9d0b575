/*
 * A popup menu that picks lightweight or heavyweight rendering just before it shows, and acts as a
 * StateHolder by passing every property and hierarchy query to a DynamicPropertyHelper bound to
 * itself. In show, the choice comes from an inherited property of the invoker when the invoker is
 * a StateHolder, otherwise from the fallback source, and otherwise from whether SwingUtils reports
 * J3D as available.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPopupMenu;

public class ContextPopupMenu extends JPopupMenu implements StateHolder {
	/**
	 * Used only when the invoker passed to show is not itself a StateHolder; it may stay null.
	 */
	public StateHolder fallbackSource = null;
	/**
	 * When true, show keeps whatever lightweight setting was in place before, from an earlier call
	 * or from the caller.
	 */
	public boolean heavyweightOverride = false;
	public DynamicPropertyHelper delegate = new DynamicPropertyHelper(this);
	
	public void show(Component invoker, int x, int y) {
		if (!heavyweightOverride) {
			StateHolder source = fallbackSource;
			
			// An invoker that is a StateHolder always takes precedence over the fallback source.
			if (invoker instanceof StateHolder) {
				source = (StateHolder) invoker;
			}
			
			if (source != null) {
				// heavyweight popup when the source asks for heavyweight components in the browser
				if (Boolean.TRUE.equals(source.getInheritedProperty("com.evsario.DOME.client.browser.BrowserPane.DPHeavyWeightComponentsInBrowser"))) {
					setLightWeightPopupEnabled(false);
				} else {
					setLightWeightPopupEnabled(true);
				}
			} else {
				// With no source to ask, the popup is heavyweight whenever J3D is available.
				if (SwingUtils.isJ3DAvailable()) {
					setLightWeightPopupEnabled(false);
				} else {
					setLightWeightPopupEnabled(true);
				}
			}
		}

		// The flag is set before super.show, so the popup shown by this call uses it.
		super.show(invoker, x, y);
	}

	// -----------------------------------------------------------------------
	//                    State Holder Implementation
	// -----------------------------------------------------------------------

	public void onPropertyChanged(String propertyName) {
		delegate.notifyPropertyChanged(propertyName);
	}

	public StateHolder getParentView() {
		return DynamicPropertyHelper.findEnclosingComponent(this);
	}

	public int getDynamicChildCount() {
		return DynamicPropertyHelper.countDynamicComponents(this);
	}

	public StateHolder getDynamicChild(int sliceIndex) {
		return DynamicPropertyHelper.getNthDynamicComponent(this, sliceIndex);
	}

	public StateHolder getRootView() {
		return delegate.getRootComponent();
	}

	public Object getProperty(String propertyName) {
		return delegate.aggregatePropertyValue(propertyName);
	}

	public Object getInheritedProperty(String propertyName) {
		return delegate.getGlobalProperty(propertyName);
	}

	public Object aggregateValues(String propertyName, Object localDefault, Object globalDefault) {
		return delegate.aggregateValues(propertyName, localDefault, globalDefault);
	}
	
	public ContextPopupMenu(StateHolder fallbackSource) {
		this.fallbackSource = fallbackSource;
	}
	
	public ContextPopupMenu() {
	}
}
