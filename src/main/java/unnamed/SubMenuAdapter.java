package unnamed;

import com.evsario.jlib.Log;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/** This class provides variety of methods to help turn actions and/or buttons into MenuItems.
 * A few of the functions of this class are:
 * - Autogenerate submenus
 * - Collect accelerator and mnemonic keys
 * - Sort items
 * - Keep the menu's enabled state in line with its items
 */
public class SubMenuAdapter implements PropertyChangeListener {

    // ----------------------------------------------------------------------
    // Comparators used by this class
    // ----------------------------------------------------------------------

    public static final Comparator sortComparator = new Comparator() {
        public int compare(Object lhs, Object rhs) {
            // Equal keys keep their input order, since Collections.sort is stable.
            String lhssk = sortKeyOf(lhs);
            String rhssk = sortKeyOf(rhs);
            return lhssk.compareTo(rhssk);
        }

        /** Equal only to instances of this comparator class */
        public boolean equals(final java.lang.Object obj) {
            if (obj != null && obj.getClass() == getClass())
                return true;
            else
                return false;
        }

        /** Builds the string by which an item is sorted */
        private static String sortKeyOf(Object o) {
            StringBuffer sb = new StringBuffer(50);

            // Prefixes order the groups: s0 for non-component menu elements, s1 superior-submenu
            // items, s2 items with no submenu, s3 inferior-submenu items. Within a group, a0 sorts
            // before a1, so bottom-addendum items follow the rest.
            if ((o instanceof MenuElement) && !(o instanceof JComponent)) {
                // Non-component menu elements sort to the front, ordered by their text.
                sb.append("s0 ");
                sb.append("a0 ");
                if (o instanceof AbstractButton) {
                    sb.append(((AbstractButton) o).getText());
                }
            } else if ((o instanceof Action) || (o instanceof JComponent)) {

                // Items are grouped by submenu section and addendum, then sorted by
                // sort key and text.

                String addendum = isInBottomAddendum(o) ? "a1 " : "a0 ";
                // Example: superior submenu "Edit", sort key "b", text "Copy" gives "s1 a0 Edit b
                // Copy".
                String topSubMenu = getSuperiorSubMenuName(o);

                if (topSubMenu != null) {
                    sb.append("s1 ");
                    sb.append(addendum);
                    sb.append(topSubMenu);
                    sb.append(' '); // separates the submenu name from the sort key
                } else {
                    String bottomSubMenu = getInferiorSubMenuName(o);
                    if (bottomSubMenu != null) {
                        sb.append("s3 ");
                        sb.append(addendum);
                        sb.append(bottomSubMenu);
                        sb.append(' ');
                    } else {
                        sb.append("s2 ");
                        sb.append(addendum);
                    }
                }

                // now append the sort key
                String sortKey = getSortKey(o);
                if (sortKey != null)
                    sb.append(sortKey);
                // The space is appended even without a sort key, so the item text always starts
                // after it.
                sb.append(' ');

                // and now append the item text.
                String key = getItemText(o);
                if (key != null)
                    sb.append(key);
            } else {
                // Other items all sort together.
                sb.append(' ');
            }

            // Other objects get a lone space, which sorts before every "s" prefix.
            return sb.toString();
        }
    };

    // ----------------------------------------------------------------------------

    // The menu being filled, and a map from submenu names to the submenus created for them.

    public JMenu menu;
    /**
     * One JMenu per submenu name; cleared with the menu so submenus are created afresh.
     */
    public HashMap subMenus = new HashMap();

    public String toString() {
        if (menu != null)
            return "SubMenuAdapter for menu " + menu.getText();
        else
            return super.toString();
    }

    // ----------------------------------------------------------------------------

    /** Listen for enabled changes on the component and, for menus, on all items within */
    private void addEnabledListener(Component c) {
        // Any "enabled" change re-runs refresh for the whole menu.
        c.addPropertyChangeListener("enabled", this);

        // Listen to the items of submenus as well.
        if (c instanceof JMenu) {
            // Items already inside a submenu get the listener too; items added later get it
            // through addMenuElement.
            JMenu mc = (JMenu) c;
            for (int z=0;z<mc.getMenuComponentCount();z++) {
                addEnabledListener(mc.getMenuComponent(z));
            }
        }
    }

    /** Matching remove function for addEnabledListener() method */
    private void removeEnabledListener(Component c, boolean removeSelf) {
        // With removeSelf false the given component keeps its own listener and only the nested
        // items lose theirs.
        if (removeSelf) {
            c.removePropertyChangeListener("enabled", this);
        }
        if (c instanceof JMenu) {
            JMenu mc = (JMenu) c;
            for (int z=0;z<mc.getMenuComponentCount();z++) {
                removeEnabledListener(mc.getMenuComponent(z), true);
            }
        }
    }

    private void addMenuElement(JMenu addTo, MenuElement element) {
        // Only Components can go into a JMenu; other elements are logged and dropped.
        if (element instanceof Component) {
            Component c = (Component) element;
            addTo.add(c);
            addEnabledListener(c);
        } else {
            Log.warn("Don't know how to add MenuElement that is not instance of Component to menu: " + element);
        }
    }

    // ----------------------------------------------------------------------------

    /** Internal API for instance methods of this class.
     *  (Essentially a shortcut for lots of ugly casts...)
     *  @param item an object, probably an action, or an abstract button
     *  @param key The key to look for
     *
     *  @return The value found, or null
     */
    public static Object getItemProperty(Object item, String key) {
        Object result = null;
        // Actions are read through getValue and components through their client properties, under
        // the same key.
        if (item instanceof Action) {
            result = ((Action) item).getValue(key);
        } else if (item instanceof JComponent) {
            result = ((JComponent) item).getClientProperty(key);
        } else if (item instanceof Boolean) {
            // Booleans carry no properties.
        } else {
            // Boolean items carry nothing and yield null without a warning; other unknown types
            // are warned about.
            Log.warn("Internal error ignored: getSMAValue called on illegal SubMenuAdapter item: " + item);
        }
        return result;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return true if item must be separated from grouped elements */
    public static boolean isItemSeparated(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.isItemSeparated");
        // An absent value means false; any non-Boolean value counts as true.
        if (result == null)
            return false;
        else if (result instanceof Boolean)
            return ((Boolean) result).booleanValue();
        else
            return true;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return true if the item belongs to the bottom addendum of its menu */
    public static boolean isInBottomAddendum(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.isItemInBottomAddendum");
        // Same rule as isItemSeparated: absent is false, non-Boolean is true.
        if (result == null)
            return false;
        else if (result instanceof Boolean)
            return ((Boolean) result).booleanValue();
        else
            return true;
    }


    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return true if the item's sort group must be separated from other groups */
    public static boolean isSortKeySeparated(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.isSortKeySeparated");
        // Same rule as isItemSeparated: absent is false, non-Boolean is true.
        if (result == null)
            return false;
        else if (result instanceof Boolean)
            return ((Boolean) result).booleanValue();
        else
            return true;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return The sort key to sort actions within the submenu */
    public static String getSortKey(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.sortKey");
        // A missing value gives null; a value that is not a String also gives null, with a
        // warning.
        if (result == null)
            result = null;
        else if (result instanceof String)
            result = (String) result;
        else {
            Log.warn("Unexpected value type for SMA_SortKey property (was expecting String)");
            result = null;
        }

        return (String) result;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return the name of the superior submenu to which apply, or null if not present */
    public static String getSuperiorSubMenuName(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.superiorSubMenuName");
        if (result == null)
            result = null;
        else if (result instanceof String)
            result = (String) result;
        else {
            Log.warn("Unexpected value type for SMA_TopSectionSubMenu property (was expecting String)");
            result = null;
        }
        return (String) result;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return the name of the inferior submenu to which apply, or null if not present */
    public static String getInferiorSubMenuName(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.inferiorSubMenuName");
        if (result == null)
            result = null;
        else if (result instanceof String)
            result = (String) result;
        else {
            Log.warn("Unexpected value type for SMA_BottomSectionSubMenu property (was expecting String)");
            result = null;
        }
        return (String) result;
    }

    /** Gets the submenu with the given name, creating it and adding it
     * to the menu the first time.
     *
     * @param name The name of this submenu.
     *
     * */
    private JMenu getOrCreateSubMenu(String name) {
        // The first use of a name creates the submenu and appends it at once, so submenus appear
        // in the order their first sorted item is met.
        JMenu subMenu = (JMenu) subMenus.get(name);
        if (subMenu == null) {
            subMenu = new JMenu(name);
            subMenus.put(name, subMenu);
            addMenuElement(menu, subMenu);
        }
        return subMenu;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return The accelerator for the action or button, or null if there is none */
    public static KeyStroke getAccelerator(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.accelerator");
        if (result == null)
            result = null;
        else if (result instanceof KeyStroke)
            result = (KeyStroke) result;
        else {
            Log.warn("Unexpected value type for SMA_Accelerator property (was expecting KeyStroke)");
            result = null;
        }
        return (KeyStroke) result;
    }

    /**
     * @param item an object, probably an action, or an abstract button
     *
     * @return The mnemonic for the action or button, or null if there is none */
    public static Character getMnemonic(Object item) {
        Object result = getItemProperty(item, "com.evsario.action.mnemonic");
        if (result == null)
            result = null;
        else if (result instanceof Character)
            result = (Character) result;
        else {
            Log.warn("Unexpected value type for SMA_Mnemonic property (was expecting Character)");
            result = null;
        }
        return (Character) result;
    }

    /** Get the menu text for the specified item in a uniform way,
     * regardless of whether its an abstract button or an action.  Also traps illegal usage.
     *
     * @param item The item in question.
     *
     * @return The legible label of the item for friendly display.
     */
    public static String getItemText(Object item) {
        // Actions and other JComponents keep the label under Action.NAME; buttons use their own
        // text.
        if (item instanceof Action)
            return (String) ((Action) item).getValue(Action.NAME);
        else if (item instanceof AbstractButton)
            return ((AbstractButton) item).getText();
        else if (item instanceof JComponent)
            return (String) ((JComponent) item).getClientProperty(Action.NAME);
        else {
            Log.warn("Internal error ignored: getText called on illegal SubMenuAdapter item: " + item);
            return null;
        }
    }

    /** This function takes care of the semantic difference between a top section
     * and a bottom section submenu.  Namely, if the topSubMenu is specified, it will be used,
     * but if it is null, we'll settle for the bottomSubMenu instead.
     *
     * @param item The action/button/etc being evaluated.
     * @return The correct submenu to use.
     */
    public static String getSubMenuName(Object item) {
        String result = getSuperiorSubMenuName(item);
        // A superior submenu name wins when both are set.
        if (result == null)
            result = getInferiorSubMenuName(item);
        return result;
    }

    /** Generates a sort group key for the specified item.  All menu items are shown in sort groups.
     *
     * @param item The action or button for which the sort group key is wanted.
     * @return The submenu name and sort key of the item, separated by a space.
     */
    private static String getSortGroupKey(Object item) {
        String subMenuOfThis = getSubMenuName(item);
        // Missing parts become empty: submenu "Edit" with no sort key gives "Edit ", and neither
        // gives " ".
        if (subMenuOfThis == null) subMenuOfThis = "";
        String sortKeyOfThis = getSortKey(item);
        if (sortKeyOfThis == null) sortKeyOfThis = "";

        return subMenuOfThis + ' ' + sortKeyOfThis;
    }

    /** Use the qualifiers set on a given action to turn it into a menu item.
     *
     * @param action The action initially in question.
     *
     * @return the JMenuItem for the action.
     */
    public static JMenuItem createMenuItem(Action action) {
        JMenuItem mi;

        // A ToggleAction builds its own item; the accelerator and mnemonic are then applied to
        // either kind.
        if (action instanceof ToggleAction) {
            ToggleAction ta = (ToggleAction) action;
            mi = ta.createMenuItem();
        } else {
            mi = new JMenuItem(action);
        }

        // Extract other properties.
        KeyStroke accelerator = getAccelerator(action);
        Character mnemonic = getMnemonic(action);
        // Set only when present, so a null leaves whatever the item already had.
        if (accelerator != null)
            mi.setAccelerator(accelerator);
        if (mnemonic != null)
            mi.setMnemonic(mnemonic.charValue());

        return mi;
    }

    private void addSortedItems(List items) {
        // Sorting first makes the first item met in each sort group or addendum the one that gets
        // the separator.
        Collections.sort(items, sortComparator);

        // Sort group keys that still need a separator before their first item.
        HashSet mustSeparateSubMenus = new HashSet();
        // Menus that already got the separator before their bottom addendum.
        HashSet separatedAddendumMenus = new HashSet();

        // First, build up the set of sort groups which need to be separated
        for (Iterator i = items.iterator(); i.hasNext();) {
            // All groups asking for separation are gathered before any item is added, so the flag
            // on any one member separates the whole group.
            Object currentObject = i.next();
            if (currentObject instanceof MenuElement || currentObject instanceof Action) {
                if (isSortKeySeparated(currentObject)) {
                    mustSeparateSubMenus.add(getSortGroupKey(currentObject));
                }
            }
        }

        for (Iterator i = items.iterator(); i.hasNext();) {
            Object currentObject = i.next();

            // Resolve the item into the component to add; non-component menu
            // elements go straight into the menu.
            JComponent currentFinal = null;
            // Non-component menu elements skip submenu placement and separators.
            if (currentObject instanceof MenuElement) {
                if (currentObject instanceof JComponent) {
                    currentFinal = (JComponent) currentObject;
                } else {
                    addMenuElement(menu, (MenuElement) currentObject);
                    continue;
                }
            } else if (currentObject instanceof Action) {
                Action a = (Action) currentObject;
                currentFinal = createMenuItem(a);
            } else {
                // Anything that is neither a menu element nor an Action is not added.
                continue;
            }

            // Put the item into its submenu, with separation as necessary.

            String subMenuName = getSubMenuName(currentObject);
            JMenu parentLevel = menu;
            if (subMenuName != null)
                parentLevel = getOrCreateSubMenu(subMenuName);

            // Several reasons for a separator still add only one.
            boolean needsSeparator = false;

            // Separate the bottom addendum, once per menu.
            if (isInBottomAddendum(currentObject)) {
                // Tracked per parent menu, so each submenu gets its own addendum separator.
                if (!separatedAddendumMenus.contains(parentLevel)) {
                    needsSeparator = true;
                    separatedAddendumMenus.add(parentLevel);
                }
            }

            // Separate the first item of each sort group that asks for it.
            String sortGroupKey = getSortGroupKey(currentObject);

            // Removing the key leaves the later items of the group without a separator.
            if (mustSeparateSubMenus.contains(sortGroupKey)) {
                needsSeparator = true;
                // Only the first item of the group gets the separator.
                mustSeparateSubMenus.remove(sortGroupKey);
            }

            // Items may ask for a separator themselves.
            if (isItemSeparated(currentObject))
                needsSeparator = true;

            if (needsSeparator)
                parentLevel.addSeparator();

            // Every item reaching here is a created JMenuItem or a JComponent that is a
            // MenuElement, so the cast holds.
            addMenuElement(parentLevel, (MenuElement) currentFinal);
        }
    }

    // ----------------------------------------------------------------------------
    // External interface
    // ----------------------------------------------------------------------------

    public void clearMenu() {
        // Listeners come off all nested items before removal, so removed items no longer refresh
        // this menu; the submenu map is emptied so names start fresh.
        removeEnabledListener(menu, false);
        menu.removeAll();
        subMenus.clear();
    }

    /** Set an array of Actions to be divided into submenus and sorted.
     */
    public void setActions(Action[] origActions) {
        // Arrays.asList wraps the caller's array; setItems copies it before sorting, so the array
        // is not reordered.
        setItems(Arrays.asList(origActions));
    }

    /** Set a list of items (a list of buttons and/or actions) to be sorted into the menu and its submenus.
     *
     * @param items objects to sort into the menu.
     *
     * */
    public void setItems(Collection items) {
        clearMenu();
        // The copy leaves the caller's collection unsorted and lets any Collection type be sorted.
        List workList = new ArrayList(items);
        addSortedItems(workList);
        // Recomputes the enabled state once all items are in place.
        refresh();
    }

    // ----------------------------------------------------------------------------

    public SubMenuAdapter(JMenu menu) {
        this.menu = menu;
        // An empty menu starts out disabled.
        refresh();
    }

    // ----------------------------------------------------------------------------
    // Refreshing management
    // ----------------------------------------------------------------------------

    /** Recursive method to update the enabled state of menus */
    private boolean updateEnabledState(JMenu m) {
        // Every submenu is updated even after an enabled item is found, since the recursion is
        // always called. setEnabled on a listened submenu re-enters refresh through
        // propertyChange; this settles because Swing fires "enabled" only when the value changes.
        boolean enabled = false;

        for (int z=0;z<m.getMenuComponentCount();z++) {
            Component c = m.getMenuComponent(z);
            if (c != null && (c instanceof JMenu)) {
                JMenu mc = (JMenu) c;
                if (updateEnabledState(mc))
                    enabled = true;
            }
            else if (c != null && (c instanceof JMenuItem)) {
                JMenuItem mi = (JMenuItem) c;
                Action a = mi.getAction();

                // An item counts when either its action or the item itself is enabled.
                if (a != null && a.isEnabled())
                    enabled = true;
                else if (c.isEnabled())
                    enabled = true;
            } else {
                // A separator is always enabled but can't be chosen, so it doesn't count.
                if (c != null && !(c instanceof JSeparator) && c.isEnabled())
                    enabled = true;
            }
        }

        // Enable the menu if any of its items are enabled.
        m.setEnabled(enabled);
        // A menu with no enabled items, or no items at all, ends disabled.
        return enabled;
    }

    /** Updates the enabled state of the menu and its submenus from their items.
     */
    private void refresh() {
        updateEnabledState(menu);
    }

    // ----------------------------------------------------------------------------
    // Property change interface
    // ----------------------------------------------------------------------------

    /** Refreshes the enabled state when an item's enabled property changes */
    public void propertyChange(java.beans.PropertyChangeEvent e) {
        // Listeners are registered for "enabled" only, so this check just guards against other
        // names.
        if (e.getPropertyName().equals("enabled"))
            refresh();
    }
}
