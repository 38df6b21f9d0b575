package unnamed;

import java.awt.Dimension;

import javax.swing.JFileChooser;

/**
 * File chooser whose preferred size is taken directly from its layout.
 */
public class LayoutFileChooser extends JFileChooser {
    /**
     * Preferred size always comes from the layout manager, so a size passed to setPreferredSize is
     * ignored.
     */
    public Dimension getPreferredSize() {
        return getLayout().preferredLayoutSize(this);
    }
    
    public LayoutFileChooser() {
        super();
    }
    
    public LayoutFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }
}
