package com.evsario.jlib.gui;

import java.awt.Component;

import javax.swing.SwingUtilities;

import unnamed.SelectionManager;
import unnamed.SelectionSnapshot;

/**
 * Hands a local selection to the global selection tracker. A null tracker means the shared
 * SelectionManager.
 */
public abstract class AbstractGlobalSelectionAdapter {

	public Object tracker;
	public Object context;

	public abstract void setGlobalSelection();

	/**
	 * The root is the window that holds the context.
	 */
	public void notifyGlobalSelectionTracker(Object[] items) {
		if (items == null)
			items = new Object[0];
		SelectionManager manager = (tracker != null) ? (SelectionManager) tracker : SelectionManager.getInstance();
		manager.setSelection(new SelectionSnapshot(items, context, SwingUtilities.getRoot((Component) context)), context);
	}

	public AbstractGlobalSelectionAdapter(Object tracker, Object context) {
		this.tracker = tracker;
		this.context = context;
	}
}
