/*
 * Bridges the builder's selection to a global selection tracker. On each selection change from the
 * BuilderPane, it passes on the selected component as a one-element array, or null when nothing is
 * selected. The constructor registers it through WeakPropertyChangeListener.
 */
package com.evsario.jlib.builder;

import com.evsario.jlib.Log;
import com.evsario.jlib.gui.AbstractGlobalSelectionAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.WeakPropertyChangeListener;

public class BuilderGlobalSelectionAdapter extends AbstractGlobalSelectionAdapter implements PropertyChangeListener {

	public BuilderPane builder = null;

	public void setGlobalSelection() {
		BuilderComponent selected = builder.getSelectedComponent();
		if (selected != null) {
			notifyGlobalSelectionTracker(new Object[] {selected});	
		} else {
			notifyGlobalSelectionTracker(null);
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The pane's design-mode changes reach the same listeners; only selection changes are forwarded.
		if (!BuilderPane.SELECTION.equals(evt.getPropertyName())) return;
		Log.debug("Builder selection changed");
		setGlobalSelection();
	}

	public BuilderGlobalSelectionAdapter(BuilderPane builder, Object selectionTracker) {
		super(selectionTracker, builder);
		this.builder = builder;
		WeakPropertyChangeListener.wrapFiltered(builder,this,"SelectionChange",null);
	}
}
