/*
 * An abstract frame stores named dynamic properties through a DynamicPropertyHelper and keeps its
 * menus in step with them. Sub-menu adapters are registered under property keys in a SetMultimap,
 * which is itself stored as a property. onPropertyChanged then refreshes the selection actions,
 * every adapter, or only the changed key's adapters. The constructor creates the "New" and "View"
 * selection menus before applyFlags stores the flags and a SelectionActions entry holding the
 * close action. All StateHolder navigation and storage delegates to propertyStore.
 */
package unnamed;

import com.evsario.jlib.Log;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public abstract class MenuedFrame extends PrintableFrame implements
		StateHolder {

	/**
	 * Returns true only when every bit of j is set in i. For example, hasFlag(31, 16) is true and
	 * hasFlag(15, 16) is false.
	 */
	private static boolean hasFlag(int i, int j) {
		return (i & j) == j;
	}

	private void applyFlags(int i) {
		// With the system menu bar, the two lowest bits are cleared: -4 is ...11100 in binary, so
		// 15 becomes 12.
		if (usesSystemMenuBar())
			i &= -4;
		// Bit 16 also forces bit 1 on.
		if (hasFlag(i, 16))
			i |= 1;
		flags = i;
		setProperty("com.evsario.jlib.gui.MenuedFrame.DPSelectionActions", new SelectionActions("MenuedFrame",
				new Action[] { getCloseAction() }));
	}

	public boolean usesSystemMenuBar() {
		return KeyModifiers.useSystemMenuBar();
	}

	public static boolean isMenuSelectedFor(Component component) {
		// Walks up the parent chain to the nearest JFrame. A component outside any JFrame logs a
		// warning and reports false.
		for (; component != null && !(component instanceof JFrame); component = component
				.getParent())
			;
		if (component != null && component instanceof JFrame)
			return isMenuSelected(((JFrame) component).getJMenuBar());
		else {
			Log
					.warnInDebug("Unable to determine activity of menu on component in non-Frame container; returning false.");
			return false;
		}
	}

	public static boolean isMenuSelected(JMenuBar jmenubar) {
		// A missing bar counts as not selected. Otherwise the result is true if any top-level menu
		// is currently selected.
		if (jmenubar == null)
			return false;
		for (int i = 0; i < jmenubar.getMenuCount(); i++)
			if (jmenubar.getMenu(i).isSelected())
				return true;

		return false;
	}

	public static JMenuItem createMenuItem(Action action) {
		int i = 0;
		Object obj = action.getValue(Action.MNEMONIC_KEY);
		// A mnemonic value that is not an Integer is ignored and treated as 0, which means no
		// mnemonic.
		if (obj != null && (obj instanceof Integer))
			i = ((Integer) obj).intValue();
		return createMenuItem(action,
				(KeyStroke) action.getValue(Action.ACCELERATOR_KEY), (char) i);
	}

	public static JMenuItem createMenuItem(Action action, KeyStroke keystroke,
			char c) {
		JMenuItem jmenuitem = new JMenuItem(action);
		if (keystroke != null)
			jmenuitem.setAccelerator(keystroke);
		// A char of 0 means no mnemonic is set.
		if (c != 0)
			jmenuitem.setMnemonic(c);
		return jmenuitem;
	}

	public void registerSubMenuAdapter(String s, SubMenuAdapter subMenuAdapter) {
		subMenuAdapters.put(s, subMenuAdapter);
		// The same multimap object is stored again after each put.
		setProperty("com.evsario.jlib.gui.MenuedFrame.DPSubMenuAdaptersMap", subMenuAdapters);
	}

	public SetMultimap getSubMenuAdapters() {
		Object obj = getInheritedProperty("com.evsario.jlib.gui.MenuedFrame.DPSubMenuAdaptersMap");
		// When the property is not a SetMultimap, this logs a warning and returns null.
		if (obj instanceof SetMultimap)
			return (SetMultimap) obj;
		else {
			Log
					.warn("Internal error: Value of DP_SUB_MENU_ADAPTERS_MAP isn't MultiMap instance.");
			return null;
		}
	}

	public Set getSubMenuAdaptersFor(String s) {
		return getSubMenuAdapters().getValues(s);
	}

	public SubMenuAdapter addSelectionMenu(String s, JMenu jmenu) {
		SubMenuAdapter subMenuAdapter = new SubMenuAdapter(jmenu);
		registerSubMenuAdapter(s, subMenuAdapter);
		return subMenuAdapter;
	}

	/**
	 * Every key in menuItemBinders must be an ActionIdentifier mapped to an ActionMenuItemBinder; a
	 * binder gets null when no action matches.
	 */
	public void updateSelectionActions() {
		Log.debug("updateSelectionActions called\n");
		// Actions are resolved from the last SelectionActions in the chain, one lookup per binder
		// key. A null or foreign property value takes the warning branch.
		Object obj = getProperty("com.evsario.jlib.gui.MenuedFrame.DPSelectionActions");
		if (obj != null && (obj instanceof SelectionActions)) {
			SelectionActions selectionActions = ((SelectionActions) obj)
					.getLastInChain();
			Log.debug((new StringBuffer())
					.append("Got actions class: ")
					.append(selectionActions.getFullName())
					.toString());
			for (Iterator iterator = menuItemBinders.keySet()
					.iterator(); iterator.hasNext();) {
				ActionIdentifier actionidentifier = (ActionIdentifier) iterator
						.next();
				ActionMenuItemBinder actionmenuitembinder = (ActionMenuItemBinder) menuItemBinders
						.get(actionidentifier);
				Action action = selectionActions.findAction(actionidentifier);
				Log.debug((new StringBuffer())
						.append("Updating action ")
						.append(actionidentifier.toString())
						.append(" to ")
						.append(action != null ? "non-null" : "null")
						.toString());
				actionmenuitembinder.setAction(action);
			}

		} else {
			Log
					.warn("DP_SELECTION_ACTIONS property unexpectedly contains object other than SelectionActions");
			return;
		}
	}

	public void refreshSelectionMenus(String s) {
		Set set = getSubMenuAdaptersFor(s);
		if (set == null) {
			return;
		}
		// The property under the same key is read once and applied to each adapter. A List sets
		// items, an Action[] sets actions, and a Map sets items from its values.
		Object obj = getProperty(s);
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			SubMenuAdapter subMenuAdapter = (SubMenuAdapter) iterator.next();
			if (obj != null
					&& ((obj instanceof List) || (obj instanceof Action[]) || (obj instanceof Map))) {
				if ((obj instanceof List))
					subMenuAdapter.setItems((List) obj);
				else if ((obj instanceof Action[]))
					subMenuAdapter.setActions((Action[]) obj);
				else if ((obj instanceof Map))
					subMenuAdapter.setItems(((Map) obj).values());
				else
					Log
							.warn("Internal logic error; missing case for actual type of variable x");
			} else {
				// A null value or an unsupported type clears the adapter to an empty action array;
				// only the unsupported type logs a warning.
				subMenuAdapter.setActions(new Action[0]);
				if (obj != null)
					Log
							.warn((new StringBuffer())
									.append("SelectionActions ")
									.append(s)
									.append(" property unexpectedly contains something other than List or Action[] or Map")
									.toString());
			}
		}

	}

	public void refreshDisplay() {
		repaint();
	}

	public void onPropertyChanged(String s) {
		propertyStore.notifyPropertyChanged(s);
		// A null key means everything: selection actions are updated and every registered adapter
		// key is refreshed.
		if (s == null || s.equals("com.evsario.jlib.gui.MenuedFrame.DPSelectionActions"))
			updateSelectionActions();
		// The selection-actions key also falls into the else branch, so its own adapters are
		// refreshed after updateSelectionActions. Any other key refreshes only its own adapters.
		if (s == null || s.equals("com.evsario.jlib.gui.MenuedFrame.DPSubMenuAdaptersMap")) {
			SetMultimap setmultimap = getSubMenuAdapters();
			if (setmultimap != null) {
				Iterator iterator = setmultimap.keys()
						.iterator();
				while (iterator.hasNext()) {
					String s1 = (String) iterator.next();
					refreshSelectionMenus(s1);
				}
				return;
			}
		} else {
			refreshSelectionMenus(s);
		}
	}

	public StateHolder getParentView() {
		return DynamicPropertyHelper.findEnclosingComponent(this);
	}

	public int getDynamicChildCount() {
		return DynamicPropertyHelper.countDynamicComponents(this);
	}

	public StateHolder getDynamicChild(int i) {
		return DynamicPropertyHelper.getNthDynamicComponent(this, i);
	}

	public StateHolder getRootView() {
		return propertyStore.getRootComponent();
	}

	/**
	 * Writes and reads both go through propertyStore but use different helper methods: setProperty
	 * accumulates, getProperty aggregates, and getInheritedProperty reads the global value.
	 */
	public void setProperty(String s, Object obj) {
		propertyStore.setAccumulatedProperty(s, obj);
	}

	public Object getProperty(String s) {
		return propertyStore.aggregatePropertyValue(s);
	}

	public Object getInheritedProperty(String s) {
		return propertyStore.getGlobalProperty(s);
	}

	public Object aggregateValues(String s, Object obj, Object obj1) {
		return propertyStore.aggregateValues(s, obj, obj1);
	}

	public MenuedFrame(int i) {
		// The maps and propertyStore must exist before addSelectionMenu, because registration
		// writes to both. applyFlags runs last, since it calls getCloseAction and setProperty.
		menuItemBinders = new HashMap();
		subMenuAdapters = new SetMultimap();
		propertyStore = new DynamicPropertyHelper(this);
		newMenu = new JMenu("New");
		newMenuActions = addSelectionMenu("com.evsario.jlib.gui.MenuedFrame.DPNewMenuActions", newMenu);
		viewMenu = new JMenu("View");
		viewMenuActions = addSelectionMenu("com.evsario.jlib.gui.MenuedFrame.DPViewMenuActions", viewMenu);
		windowMenu = null;
		menuBar = null;
		refreshListener = new RefreshListener(this);
		applyFlags(i);
	}

	public int flags;
	public HashMap menuItemBinders;
	public SetMultimap subMenuAdapters;
	public DynamicPropertyHelper propertyStore;
	public JMenu newMenu;
	public SubMenuAdapter newMenuActions;
	public JMenu viewMenu;
	public SubMenuAdapter viewMenuActions;
	public WindowMenu windowMenu;
	public JMenuBar menuBar;
	public RefreshListener refreshListener;
}
