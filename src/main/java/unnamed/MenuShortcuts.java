/*
 * Defines default menu key strokes, each created at class load from a key code plus the primary
 * modifier taken from KeyModifiers. The two "special" entries also add shift. The stroke fields
 * are not final, so the application can reassign any of them. The modifier constants are final.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Contains default keyboard shortcuts for commands in menu items.
 */
public class MenuShortcuts
{
	// modifier keys used by the shortcuts below
	public static final int primaryModifier = KeyModifiers.PRIMARY;
	public static final int shiftModifier = KeyModifiers.SHIFT;
	
	// Set default shortcuts for common commands
	public static KeyStroke newShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_N, primaryModifier);
	public static KeyStroke loadShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_L, primaryModifier);
	public static KeyStroke openShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_O, primaryModifier);
	/**
	 * Shares the O key with openShortcut and differs only by shift. The masks are added, which
	 * equals a bitwise OR only when they share no bits.
	 */
	public static KeyStroke openSpecialShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_O,
			primaryModifier + shiftModifier);
	public static KeyStroke printShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_P, primaryModifier);
	public static KeyStroke closeShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_W, primaryModifier);
	public static KeyStroke saveShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_S, primaryModifier);
	public static KeyStroke quitShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_Q, primaryModifier);
	public static KeyStroke cutShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_X, primaryModifier);
	public static KeyStroke copyShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_C, primaryModifier);
	public static KeyStroke pasteShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_V, primaryModifier);
	/**
	 * Shares the V key with pasteShortcut and differs only by shift.
	 */
	public static KeyStroke pasteSpecialShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_V,
			primaryModifier + shiftModifier);
	/**
	 * Remove and delete use different keys, K and the Delete key, both with the primary modifier.
	 */
	public static KeyStroke removeShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_K, primaryModifier);
	public static KeyStroke selectAllShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_A, primaryModifier);
	public static KeyStroke duplicateShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_D, primaryModifier);
	public static KeyStroke deleteShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, primaryModifier);
	/**
	 * Properties is bound to the semicolon key.
	 */
	public static KeyStroke propertiesShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON, primaryModifier);
	public static KeyStroke renameShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_T, primaryModifier);
	public static KeyStroke infoShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_I, primaryModifier);
	/**
	 * The Help key code is still combined with the primary modifier, so the plain Help key alone
	 * does not match this stroke.
	 */
	public static KeyStroke helpShortcut = KeyStroke.getKeyStroke(KeyEvent.VK_HELP, primaryModifier);
}
