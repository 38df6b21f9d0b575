package unnamed;

/** Elements implement this interface to say that they can have their
 *  current selection cleared in an abstract fashion.
 */
public interface SelectionClearable {
    /** Perform a clear operation on the selection state of a component
     */
    public void clearSelection();
}
