/*
 * Holds default toolbar key strokes, built like the menu defaults: one key code plus the primary
 * modifier from KeyModifiers, created when the class loads. Its fields are objects separate from
 * MenuShortcuts, so reassigning a field in one class leaves the other class unchanged. It has no
 * entries for load, special open, special paste, remove, select all, duplicate or properties.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Contains default keyboard shortcuts for commands in toolbar
 * menu items
 */
public class ToolbarShortcuts
{
	// modifier keys used by the shortcuts below
	public static final int primaryModifier = KeyModifiers.PRIMARY;
	public static final int shiftModifier = KeyModifiers.SHIFT;

	// Set default shortcuts for common commands
	public static KeyStroke newShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_N, primaryModifier);
	public static KeyStroke openShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_O, primaryModifier);
	public static KeyStroke printShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_P, primaryModifier);
	public static KeyStroke saveShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_S, primaryModifier);
	public static KeyStroke quitShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_Q, primaryModifier);
	public static KeyStroke cutShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_X, primaryModifier);
	public static KeyStroke copyShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_C, primaryModifier);
	public static KeyStroke pasteShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_V, primaryModifier);
	/**
	 * Uses the Delete key code together with the primary modifier, so plain Delete does not match.
	 */
	public static KeyStroke deleteShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, primaryModifier);
	public static KeyStroke renameShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_T, primaryModifier);
	public static KeyStroke infoShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_I, primaryModifier);
	public static KeyStroke helpShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_HELP, primaryModifier);
}
