/*
 * Adds nothing of its own beyond passing null and two 1s to GridCell's constructor.
 */
package unnamed;

public class DefaultGridCell extends GridCell {
	public DefaultGridCell() {
		super(null, 1, 1);
	}
}
