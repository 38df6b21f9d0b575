package unnamed;

import javax.swing.filechooser.FileFilter;

/* 
 * File filter that can report the extension to append when saving.
 */
public abstract class ExtensionFileFilter extends FileFilter {
    /**
     * Returns the extension saveFile appends when the typed name lacks it.
     */
    public abstract String getExtension();
}
