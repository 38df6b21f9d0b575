/*
 * A blank AWT component whose only job is to report sizes to layouts: preferred 35 by 20 by
 * default, minimum 0 by 0 and an unbounded maximum. The sizes live in public fields that are read
 * on every size query. Its colours follow its parent and fall back to the look-and-feel panel
 * colours while it has no parent.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.UIManager;

public class Spacer extends Component {
    /**
     * Read once at class load, so a later look-and-feel change does not update these fallbacks.
     */
    public static final Color defaultBackground = (Color) UIManager.get("Panel.background");
    public static final Color defaultForeground = (Color) UIManager.get("Panel.foreground");

    public int preferredWidth = 35;
    public int preferredHeight = 20;

    /**
     * Integer.MAX_VALUE lets a layout stretch the spacer as far as the layout allows.
     */
    public int maximumWidth = Integer.MAX_VALUE;
    public int maximumHeight = Integer.MAX_VALUE;

    public int minimumWidth = 0;
    public int minimumHeight = 0;

    public Dimension getMaximumSize() {
        return new Dimension(maximumWidth, maximumHeight);
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    public Dimension getPreferredSize() {
        return new Dimension(preferredWidth, preferredHeight);
    }

    public Color getBackground() {
        return getParent() != null ? getParent().getBackground()
                                   : defaultBackground;
    }
    
    public Color getForeground() {
        return getParent() != null ? getParent().getForeground()
                                   : defaultForeground;
    }
    
    public Spacer() {
        this(35, 20);
    }

    public Spacer(int preferredWidth, int preferredHeight) {
        // Only the preferred size is set here; the minimum and maximum keep their field defaults.
        this.preferredWidth = preferredWidth;
        this.preferredHeight = preferredHeight;
    }
}
