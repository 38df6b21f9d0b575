package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JEditorPane;

/**
 * A multi-line non-editable text display with background color inherited from parent.
 */
public class BackgroundTextPane extends JEditorPane
{
	/**
	 *  Overrides the getBackground() method to find the background color from the parent
	 *  container by default.
	 */
	public Color getBackground() {
		// Read on every call so the colour follows the parent. Before being added, the pane's own
		// background is used.
		Component parent = getParent();
		if( parent != null ) {
			return parent.getBackground();
		} else {
			return super.getBackground();
		}
	}

	/* ========================================
	 * Public Constructors
	 * ========================================
	 */
	public BackgroundTextPane(String text) {
		// Plain text, no markup, and read-only.
		super("text/plain", text);
		setEditable(false);
	}
}
