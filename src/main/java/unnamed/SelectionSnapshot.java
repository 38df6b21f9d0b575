package unnamed;

/**
The SelectionSnapshot class collects up all the meaningful information about how objects were selected
so that this can be propagated as a snapshot of the selection, rather than as a reference to the selection
itself.
 */
public class SelectionSnapshot implements SelectionContext {
	public Object[] items = null;
	public Object context = null;  
	public Object root = null;
	/**
	Get at the selection
	@return null if there is no selection; otherwise, the non-null array containing the selection
	 */
	public Object[] getItems() {
		return items;
	}
	/**
	Return the context over which selection occurred.
	@return the context object
	 */
	public Object getContext() {
		return context;
	}
	/**
	Return the root view that contains the selection context.
	@return the root object
	 */
	public Object getRoot() {
		return root;
	}
	/**
	 * Lists class names, not item text, e.g. "(java.lang.String, null)".
	 */
	private String describeItems() {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		for (int i=0; items != null && i<items.length; i++) {
			if (i != 0)
				sb.append(", ");
			sb.append(items[i] != null ? items[i].getClass().getName() : "null");
		}
		sb.append(")");
		return sb.toString();		
	}
	/**
	Description: number of objects in context; classname of the enclosing context
	@return a string describing
	 */
	public String toString() {
		// Null items, context or root print as "nothing" or "null", so toString never throws for
		// them.
		return new StringBuffer()
			.append(items != null ? items.length + " items" : "nothing")
			.append(" selected in context ").append(context != null ? context.getClass().getName() : "null")
			.append(" under root ").append(root != null ? root.getClass().getName() : "null")
			.append(" Items: ").append(describeItems())
			.toString();
	}
	/**
	 * The array is kept as given, not copied, so later changes to it show in the snapshot.
	 */
	public SelectionSnapshot(Object[] items, Object context, Object root) {
		this.items = items;
		this.context = context;
		this.root = root;
	}
}
