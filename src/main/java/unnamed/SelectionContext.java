package unnamed;

/**
Identifies a selection context that can be watched
 */
public interface SelectionContext {
	/**
	Get at the selection as a Java array
	@return null if there is no selection; otherwise, the non-null array containing the selection
	 */
	public abstract Object[] getItems();
	/**
	Return the context over which selection occurred.
	@return the context object
	 */
	public abstract Object getContext();
	/**
	Return the root view that contains the selection context.
	@return the root object
	 */
	public abstract Object getRoot();
}
