package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;

/** A helper class for encapsulating the logic of
 * dynamic property handling.
 */
public class DynamicPropertyHelper {
    /**
     * Each constructed helper takes the next value as its id, starting at 0; the id appears in
     * every log line.
     */
    public static int instanceCounter = 0;

    // ======================================================================

    /** Get the simple class name of an object by stripping off
     * the package information from the full name.
     *
     * @param o An object, or null
     * @return A string representation of the object's simple name,
     * or "null" if the object was null.
     */
    private static String getSimpleClassName(Object o) {
        // Example: "javax.swing.JButton" gives "JButton"; a class with no package has no '.', so
        // lastIndexOf returns -1 and the full name is kept.
        String simpleName = "null";
        if (o != null) {
            String fullClassName = o.getClass().getName();
            simpleName = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
        }
        return simpleName;
    }

    // ----------------------------------------------------------------------------

    public static HashSet loggedKeys = new HashSet();
    public static boolean logAll = false;
    public static PrintStream defaultStream = null;

    // ======================================================================
    // The per-instance part of the helper class
    // ======================================================================

    /** Logs the message if logging is enabled for all keys or for the given key */
    public void logKeyed(String key, String message) {
        // Nothing is logged unless this helper's own stream is set, whatever logAll or loggedKeys
        // say.
        if (log == null) return;

        if (logAll || loggedKeys.contains(key)) {
            log.println("DPCH:" + id + ":" + getSimpleClassName(component) + ": " + message);
        }
    }

    /** Logs the message if a log stream is set */
    public void log(String message) {
        if (log == null) return;

        log.println("DPCH:" + id + ":" + getSimpleClassName(component) + ": " + message);
    }

    // ----------------------------------------------------------------------

    public transient PrintStream log = defaultStream;
    public int id = instanceCounter ++;
    public StateHolder component;

    // ----------------------------------------------------------------------

    public HashMap accumulatedProperties = new HashMap();
    public HashMap pendingProperties = new HashMap();

    // ----------------------------------------------------------------------

    public void setAccumulatedProperty(String key, final Object value) {
        logKeyed(key, "Setting accumlated property " + key + " to " + 
                 (value == null ? "null" : getSimpleClassName(value)));
        // A null value is stored as a mapping, but aggregatePropertyValue treats it the same as an
        // absent key. The component is notified only after the map holds the new value.
        accumulatedProperties.put(key, value);
        component.onPropertyChanged(key);
    }

    /** This uses the current state of the accumulated property map
     *  to work as a property accumulation engine.  Note that it is
     *  *NOT* an accessor.  it is a calculation, which may
     *  mutate accumulated selection actions by unlinking them.
     */
    public Object aggregatePropertyValue(String key) {
        Object result = null;
        // Dynamic children are folded from last to first, each child's value passed as the new value
        // and the running result as the current one; this node's own value is folded in after them.
        for (int i = component.getDynamicChildCount()-1; i >= 0; i--) {
            StateHolder child = component.getDynamicChild(i);
            boolean previousWasNull = result == null;
            Object value = child.getProperty(key);
            result = component.aggregateValues(key, value, result);

            // Diagnostic only: it reports a fold that lost a non-null input and then carries on
            // with the null.
            if (result == null && (!previousWasNull || value != null))
                System.err.println("aggregateDynamicPropertyValues returned null from non-null input");
        }

        boolean previousWasNull = result == null;
        Object myValue = accumulatedProperties.get(key);

        if (myValue != null)
            logKeyed(key, "Successfully found an accumulated " + getSimpleClassName(myValue) + 
                     " value for " + key);
        else
            logKeyed(key, "No accumulated value for " + key + " in this node");

        if (myValue != null && myValue instanceof SelectionActions) {
            // Detach the accumulated selection actions from any previous chain.
            SelectionActions sa = (SelectionActions) myValue;
            // Unlinking first drops links left by an earlier aggregation, so the merge builds the
            // chain afresh; this changes the stored object itself.
            sa.unlink();
        }

        result = component.aggregateValues(key, myValue, result);
        if (result == null && (!previousWasNull || myValue != null))
            System.err.println("aggregateDynamicPropertyValues returned null from non-null input");

        return result;
    }

    /** Notify parent views to a change in a property.  This is a wrapper
     *  around "onPropertyChanged", only it knows to dig up the
     *  parentView from the cooperating state holder correctly, and to do a no-op
     *  if one is not available.
     *
     *  @param key The key to pass as a parameter.
     */
    public void notifyPropertyChanged(String key) {
        StateHolder parent = component.getParentView();
        if (parent != null) {
            parent.onPropertyChanged(key);
        }
    }

    /** Call the parent view, or the default merge rule if no
     *  parent present.
     */
    public Object aggregateValues(String key, Object newValue, Object currentValue) {
        // Merging goes to the parent view when there is one, so only a view with no parent applies
        // mergeValues directly.
        StateHolder parent = component.getParentView();
        if (parent != null) {
            return parent.aggregateValues(key, newValue, currentValue);
        } else {
            return mergeValues(key, newValue, currentValue);
        }
    }

    /** Consolidate two values for the default behavior.
     */
    public static Object mergeValues(String key, Object value1, Object value2) {
        Object top;

        // Shortcut empty cases.
        if (value1 == null) return value2;
        // A null on either side returns the other value unchanged, so two nulls give null.
        if (value2 == null) return value1;

        // Now we can deal with non-null cases...

        // Rules are uniform enough for certain combinations.
        if ((value1 instanceof Boolean) && (value2 instanceof Boolean)) {
            // Logical OR, e.g. false and true give true.
            boolean b1 = ((Boolean) value1).booleanValue();
            boolean b2 = ((Boolean) value2).booleanValue();
            boolean or = b1 || b2;
            top = new Boolean(or);
        }
        else if ((value1 instanceof Integer) && (value2 instanceof Integer)) {
            // Two Integers are handled before the general Number case so they stay Integer; int
            // addition wraps past Integer.MAX_VALUE.
            int i1 = ((Integer) value1).intValue();
            int i2 = ((Integer) value2).intValue();
            top = new Integer(i1+i2);
        }
        else if ((value1 instanceof java.lang.Number) && (value2 instanceof java.lang.Number)) {
            // Any other pair of Numbers, e.g. Integer 2 and Long 3, gives Double 5.0.
            double d1 = ((java.lang.Number) value1).doubleValue();
            double d2 = ((java.lang.Number) value2).doubleValue();
            top = new Double(d1 + d2);
        }
        else if ((value1 instanceof java.lang.String) && (value2 instanceof java.lang.String)) {
            String s1 = (String) value1;
            String s2 = (String) value2;
            // Example: "a" and "b" give "a\nb".
            top = s1 + "\n" + s2;
        }
        else if ((value1 instanceof List) && (value2 instanceof List)) {
            List l1 = (List) value1;
            List l2 = (List) value2;
            // A new list with value1's elements first, so neither input is changed.
            List l3 = new ArrayList(l1.size()+l2.size());
            l3.addAll(l1);
            l3.addAll(l2);
            top = l3;
        }
        else if ((value1 instanceof SelectionActions) && (value2 instanceof SelectionActions)) {
            SelectionActions sa1 = (SelectionActions) value1;
            SelectionActions sa2 = (SelectionActions) value2;
            // value2's previous becomes value1 and value1 is returned, so a lookup starting at
            // value2 falls back to value1. Both inputs are changed.
            sa2.linkPrevious(sa1);
            top = sa1;
        }

        else if ((value1 instanceof Map) && (value2 instanceof Map)) {
            Map m1 = (Map) value1;
            Map m2 = (Map) value2;

            Map m3 = new HashMap(m1.size()+m2.size());
            // Example: {a=1, b=2} and {b=3} give {a=1, b=3}.
            m3.putAll(m2);  // entries of value2 take precedence
            for (Iterator i = m1.keySet().iterator(); i.hasNext();) {
                Object currentKey = i.next();
                if (!m3.containsKey(currentKey))
                    m3.put(currentKey, m1.get(currentKey));

            }
            top = m3;
        }
        else if ((value1 instanceof SetMultimap) && (value2 instanceof SetMultimap)) {
            SetMultimap m1 = (SetMultimap) value1;
            SetMultimap m2 = (SetMultimap) value2;

            SetMultimap m3 = new SetMultimap();
            m3.putAll(m1);
            m3.putAll(m2);
            top = m3;
        }
        else {
            // The default case is to use value1.
            top = value1;
        }

        // Mismatched or unknown types, e.g. a Boolean and a String, also give value1.
        return top;
    }

    /** A helper method to find the root view in a hierarchy by
     *  recursing up the component hierarchy as far as possible.
     *
     *  @return The top-most component in the hierarchy
     */
    public StateHolder getRootComponent() {
        StateHolder top = component;
        while (true) {
            StateHolder parent = top.getParentView();
            if (parent == null) {
                return top;
            }
            top = parent;
        }
    }

    /** A shortcut to retrieve a property on the root view. */
    public Object getGlobalProperty(String key) {
        return component.getRootView().getProperty(key);
    }


    // ----------------------------------------------------------------------------
    // The default implementation of component management methods
    // ----------------------------------------------------------------------------

    /** A helper method to find an enclosing StateHolder starting by going up the
     * parent chain, following popup menus to their invokers.
     *
     * @param c The component where the search is to begin.
     * @return the enclosing StateHolder, or null.
     */
    public static StateHolder findEnclosingComponent(Component c) {
        // Get parent.

        Component tmp = c.getParent();
        // The search starts at c's parent, so c itself is never returned. A popup menu may have no
        // parent, so its invoker continues the climb to the component that opened it.
        if (tmp == null && c instanceof JPopupMenu) {
            JPopupMenu menu = (JPopupMenu) c;
            tmp = menu.getInvoker();
        }

        while (tmp != null && !(tmp instanceof StateHolder)) {
            Component current = tmp;
            tmp = current.getParent();
            if (tmp == null && current instanceof JPopupMenu) {
                JPopupMenu menu = (JPopupMenu) current;
                tmp = menu.getInvoker();
            }
        }

        // null when no ancestor is a StateHolder.
        if (tmp != null)
            return (StateHolder) tmp;
        else
            return null;
    }

    /** Count the number of StateHolders recursed to
     * by examining the children of container, without descending
     * into the StateHolders found.
     *
     * @param parent The component to begin the search from
     * @return The number of dynamic components found in the hierarchy
     */
    public static int countDynamicComponents(Component parent) {
        int result = 0;
        if (parent instanceof Container) {
            Container c = (Container) parent;
            int finish = c.getComponentCount();
            for (int i = 0; i < finish; i++) {
                Component child = c.getComponent(i);
                // A StateHolder child counts once and its own children are not searched; parent
                // itself is never counted, and a non-Container gives 0.
                if (child instanceof StateHolder) {
                    result ++;
                } else {
                    result += countDynamicComponents(child);
                }
            }
        }
        return result;
    }

    /** Find the nth dynamic component within the parent hierarchy
     *
     *  @param parent The parent to search in.
     *  @param n The nth-found dynamic component.
     *
     *  @return the nth dynamic component found, or null if no such element was found.
     */
    public static StateHolder getNthDynamicComponent(Container parent, int n) {
        // n is zero-based, in the same depth-first order that countDynamicComponents counts.
        int total = 0;
        int finish = parent.getComponentCount();
        for (int i = 0; i < finish; i++) {
            Component c = parent.getComponent(i);
            if (c instanceof StateHolder) {
                if (total == n) return (StateHolder) c;
                total ++;
            } else {
                int subtotal = countDynamicComponents(c);
                // The cast holds because only a Container yields a non-zero subtotal. Example: n=3
                // with total=2 and subtotal=4 recurses with n=1.
                if (total + subtotal > n) {
                    return getNthDynamicComponent((Container) c, n-total);
                } else {
                    total += subtotal;
                }
            }
        }

        // Reached when n is not below the number of dynamic components.
        return null;
    }

    // ----------------------------------------------------------------------------

    public DynamicPropertyHelper(StateHolder component) {
        this.component = component;
        // Field initializers have already run, so this goes to defaultStream as it was at
        // construction.
        log("Constructed DynamicallyPropertiedComponentHelper on component " + component);
    }
}
