package unnamed;

import java.io.PrintStream;
import java.util.HashMap;

import javax.swing.Action;

/** A selection actions mapping links a series of
 * actions to a specified set of action identifiers.
 *
 * <p>SelectionActions objects can be chained.  A lookup that finds
 * nothing in one object falls back to the previous object in the chain.</p>
 */
public class SelectionActions {


    // ======================================================================
    // Static content
    // ----------------------------------------------------------------------

    public static PrintStream log = null;

    // ======================================================================
    // Actual implementation for the dispatch table.
    // ----------------------------------------------------------------------

    public String name;

    /** This contains the specified actions */
    public HashMap actions = new HashMap();

    /** This link structure controlled by "link" and its related methods. */
    public SelectionActions previous = null;

    /** The next object in the chain; cleared by unlink. */
    public SelectionActions next = null;

    // ======================================================================
    // Linked list building
    // ----------------------------------------------------------------------

    /** Link this object to a previous object in the chain. This is
     *  a very low-level operation, and certainly isn't meant to
     *  be thread safe.
     *
     *  @param previous The object to link as the current object's previous value.
     */
    public void linkPrevious(SelectionActions previous) {
        if (this.previous != null) {
            // The old previous loses its forward link first, so it no longer points at this
            // object.
            this.previous.next = null;
        }
        this.previous = previous;
        if (previous != null)
            previous.next = this;
    }

    /** Unlink this object from its neighbours in the chain. This is
     *  a very low-level operation.
     */
    public void unlink() {
        // The neighbours are not joined to each other; the chain splits at this object.
        if (next != null)
            next.previous = null;
        next = null;
        if (previous != null)
            previous.next = null;
        previous = null;
    }

    public SelectionActions getLastInChain() {
        // Follows next links to the end, one recursion level per link.
        if (next == null) {
            return this;
        } else {
            return next.getLastInChain();
        }
    }

    /** Get the names of all the objects in the chain, from the first
     *  to the last, separated by "::".
     */
    public String getFullName() {
        // Starting from the last object makes the name cover the whole chain: if B's previous is
        // A, either one gives "A::B".
        return getLastInChain().buildFullName();
    }

    private String buildFullName() {
        StringBuffer sb = new StringBuffer();
        if (previous != null) {
            sb.append(previous.buildFullName());
            sb.append("::");
        }

        sb.append(name);
        return sb.toString();
    }




    // ======================================================================
    // Management of objects and accessor methods
    // ----------------------------------------------------------------------

    /** This method is a bit counter-intuitive, because it relies
     *  on the linking structure a bit.  Specifically, it follows
     *  the linking structure backward until it can either find
     *  the action, or crash into the end of the list.
     */
    public Action findAction(ActionIdentifier ai) {
        Action result;
        result = (Action) actions.get(ai);

        // A miss here goes to previous, so the logging below runs only in the object that found
        // the action or in the first object of the chain.
        if (result == null && previous != null) {
            return previous.findAction(ai);
        }

        if (result != null) {
            if (log != null)
                log.println("SelectionActions " + getFullName() + ":  " + name +
                            " returning " + ai.toString());
        } else {
            if (log != null)
                log.println("SelectionActions " + getFullName() + ":  No action defined for " +
                            ai.toString() + "; returning null.");
        }

        return result;
    }

    // ----------------------------------------------------------------------------

    public SelectionActions(String name, Action[] actions) {
        this.name = name;
        for (int z = 0; z < actions.length; z++) {
            Action a = actions[z];
            // Each action is keyed by its own "ActionIdentifer" value; a duplicate identifier
            // keeps the later action.
            ActionIdentifier ai = (ActionIdentifier) a.getValue("ActionIdentifer");
            this.actions.put(ai, a);
        }
    }

    public SelectionActions(String name, Object[] actions) {
        this.name = name;
        // The array alternates action identifiers and actions.
        for (int z = 0; z < actions.length; z++) {
            // The extra z++ plus the loop step moves two elements per pass; an odd length throws
            // ArrayIndexOutOfBoundsException on the last pass.
            ActionIdentifier ai = (ActionIdentifier) actions[z++];
            Action a = (Action) actions[z];
            this.actions.put(ai, a);
        }
    }
}
