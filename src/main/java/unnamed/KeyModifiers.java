package unnamed;

import java.awt.Toolkit;
import java.awt.event.InputEvent;

/**
 * Utility class for handling the key modifiers appropriate to the current platform
 */
public final class KeyModifiers {
    public static String osName = null;
    public static String osArch = null;
    public static String osVersion = null;

    final public static int PRIMARY;
    final public static int SHIFT = InputEvent.SHIFT_MASK;
    final public static int altShortcutModifier;

    static {
        osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
        osVersion = System.getProperty("os.version");

        // The platform's menu shortcut mask; on Mac it is replaced below.
        int shortcutModifierTemp = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        int altShortcutModifierTemp = InputEvent.ALT_MASK;

        if (isMac()) {
            shortcutModifierTemp = InputEvent.META_MASK;
            altShortcutModifierTemp = InputEvent.ALT_MASK;
        }

        // The two modifiers must differ so shortcut sets do not collide. If both are Alt, the
        // alternate becomes Ctrl; otherwise it becomes Alt.
        if (shortcutModifierTemp == altShortcutModifierTemp) {
            // We want to determine some other key to use.
            switch (shortcutModifierTemp) {
                case InputEvent.ALT_MASK:
                    altShortcutModifierTemp = InputEvent.CTRL_MASK;
                    break;
                default:
                    altShortcutModifierTemp = InputEvent.ALT_MASK;
            }
        }

        PRIMARY = shortcutModifierTemp;
        altShortcutModifier = altShortcutModifierTemp;
    }

    //--------------------------------
    // public methods
    //--------------------------------

    /**
     * Returns true if running on Macintosh
     */
    public static boolean isMac() {
        // Matches any OS name starting with "Mac"; isMacOS requires exactly "Mac OS X".
        return osName.startsWith("Mac");
    }

    /**
     * Returns true if running on Mac OS X
     */
    public static boolean isMacOS() {
        return osName.equals("Mac OS X");
    }

    /**
     * Returns true if menus go in the Mac screen menu bar, as SplashWindow.launch asks
     */
    public static boolean useSystemMenuBar() {
        return isMac() && "true".equals(System.getProperty("com.apple.macos.useScreenMenuBar"));
    }

}
