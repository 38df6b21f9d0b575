package unnamed;

import java.awt.Font;
import java.util.EventObject;

/**
 * Tells FontChangeListeners of a font change, before it happens (changing) and after.
 */
public class FontChangeEvent extends EventObject {
	public int changeId;
	public Font oldFont;
	public boolean oldUnderline;
	public Font newFont;
	public boolean newUnderline;
	public boolean changing;
	/**
	 * A listener of the changing phase sets reverted to undo the change, or applied to have
	 * newFont and newUnderline shown instead.
	 */
	public boolean reverted = false;
	public boolean applied = false;

	public boolean isReverted() { return reverted; }

	public boolean isApplied() { return applied; }

	public Font getNewFont() { return newFont; }

	public boolean isNewUnderline() { return newUnderline; }

	public FontChangeEvent(Object source, int changeId, Font oldFont, boolean oldUnderline,
			Font newFont, boolean newUnderline, boolean changing) {
		super(source);
		this.changeId = changeId;
		this.oldFont = oldFont;
		this.oldUnderline = oldUnderline;
		this.newFont = newFont;
		this.newUnderline = newUnderline;
		this.changing = changing;
	}
}
