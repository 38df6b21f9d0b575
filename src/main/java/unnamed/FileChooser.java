/*
 * Wraps one Swing chooser (a LayoutFileChooser) and remembers the last chosen file, so each open
 * or save dialog starts in that file's directory. The constructors fall back to the home directory
 * and the all-files text, then install filters built by createFileFilter from FilterSpec name and
 * extension pairs. saveFile appends the active filter's first extension when the typed name lacks
 * it. The selectedFile and lastFile fields are shared by both dialogs and updated only when the
 * user approves.
 */
package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooser {
    public JFileChooser chooser = null;
    public File selectedFile = null;
    public File lastFile = null;
    
    /**
     * For name "Text" and extensions {".txt", ".md"} the description is "Text (*.txt;*.md)". The
     * filter accepts a file if its name ends with any listed extension (String.endsWith, so
     * case-sensitive), or any file at all when an entry is "*" or ".*".
     */
    public static FileFilter createFileFilter(String name, final String[] extensions) {
        String desc = name + " (";
        for (int i=0; i<extensions.length; i++) {
            if (i != 0) desc += ";";
            desc += "*" + extensions[i];
        }
        desc += ")";
        final String fdesc = desc;
        return new ExtensionFileFilter() {
            public boolean accept(File f) {

		// Directories always pass so the user can still navigate into them.
		if (f.isDirectory()) {
		    return true;
		}
                
		for (int i=0; i<extensions.length; i++) {
                    if (extensions[i].equals(".*") || extensions[i].equals("*") || f.getName().endsWith(extensions[i])) {
			return true;
		    }
                }
                
		return false;
            }

            //The description of this filter
            public String getDescription() {
                return fdesc;
            }
            
            // Only the first extension is used for saving. An empty array yields "", and
            // saveFile's endsWith("") test is then always true, so nothing is appended.
            public String getExtension() {
                if (extensions.length > 0) {
                    return extensions[0];
                }
                else {
                    return "";
                }
            }
        };
    }

    /**
     * Only ExtensionFileFilter instances are removed, so filters of other types, such as the
     * chooser's own accept-all filter, stay. The new filters are then added in array order. Reused
     * choosers depend on this replacing old filters rather than piling them up.
     */
    public void setFileFilters(FilterSpec[] filterList) {
        // See if we've got any previous filters
        javax.swing.filechooser.FileFilter[] oldFilters = chooser.getChoosableFileFilters();
        for (int i=0; i<oldFilters.length; i++) {
            if (oldFilters[i] instanceof ExtensionFileFilter) {
                // We've got one... later we'll add new ones in, but for now just remove this one
                chooser.removeChoosableFileFilter(oldFilters[i]);
            }
        }
        
        // Loop through the list of filters, and add them on
        for (int i=0; i<filterList.length; i++) {
            chooser.addChoosableFileFilter(createFileFilter(filterList[i].getName(), filterList[i].getExtensions()));
        }
    }
    
    /**
     * The dialog starts in lastFile itself if it is a directory, otherwise in its parent.
     * Cancelling or closing returns null and leaves selectedFile and lastFile unchanged.
     */
    public File saveFile(Component parent) {
        if (lastFile != null) {
            if (lastFile.isDirectory()) {
                chooser.setCurrentDirectory(lastFile);
            }
            else {
                chooser.setCurrentDirectory(lastFile.getParentFile());
            }
        }
        
        if (chooser.showSaveDialog(parent) == chooser.APPROVE_OPTION) {
            selectedFile = chooser.getSelectedFile();
            lastFile = selectedFile;
            
            // Now we've gotta make sure we've add the extension on
            FileFilter filter = chooser.getFileFilter();
            String extension = null;
            if (filter instanceof ExtensionFileFilter) {
                extension = ((ExtensionFileFilter)filter).getExtension();
            }
            
            // Only filters built by createFileFilter report an extension; e.g. extension "txt"
            // or ".txt" turns "notes" into "notes.txt", and "*" or ".*" adds nothing.
            if (extension != null && !extension.equals(".*") && !extension.equals("*") && !selectedFile.getName().endsWith(extension)) {
                // selectedFile's path plus the extension, with a dot inserted only if the
                // extension lacks one.
                selectedFile = new File(selectedFile + (extension.startsWith(".") ? "" : ".") + extension);
                lastFile = selectedFile;
            }
            
            return selectedFile;
        }
        else {
            return null;
        }
    }
    
    /**
     * Uses the same starting-directory rule as saveFile, then sets the button text and title on
     * the shared chooser before showing it. Returns null on cancel.
     */
    public File openFile(Component parent) {
        if (lastFile != null) {
            if (lastFile.isDirectory()) {
                chooser.setCurrentDirectory(lastFile);
            }
            else {
                chooser.setCurrentDirectory(lastFile.getParentFile());
            }
        }
        chooser.setApproveButtonText("Select");
        chooser.setDialogTitle(FileBrowserText.selectFileText);
        if (chooser.showOpenDialog(parent) == chooser.APPROVE_OPTION) {
            selectedFile = chooser.getSelectedFile();
            lastFile = selectedFile;
            return selectedFile;
        }
        else {
            return null;
        }
    }

    public FileChooser() {
        this(FileBrowserText.allFilesDescription, FileBrowserText.allFilesPattern);
    }
    
    public FileChooser(String description, String extension) {
        this(null, description, extension);
    }

    /**
     * A null currentDir is resolved later to the home directory.
     */
    public FileChooser(String currentDir, String description, String extension) {
        this(currentDir, new FilterSpec[] {
                new FilterSpec(description, new String[] { extension })
        });
    }

    /**
     * A null directory becomes the user's home path, and surrounding whitespace is trimmed. The
     * chooser must exist before setFileFilters runs, because that method reads the chooser's
     * current filter list. The chooser is set to files only, single selection, and shows hidden
     * files.
     */
    public FileChooser(String currentDir, FilterSpec[] filters) {
    if (currentDir == null) {
        currentDir = SwingUtils.getHomeDirectory().getPath();
    }
        if (currentDir != null) { currentDir = currentDir.trim(); }
        
    chooser = new LayoutFileChooser(currentDir);

    setFileFilters(filters);

    chooser.setFileSelectionMode(chooser.FILES_ONLY);
    chooser.setMultiSelectionEnabled(false);
    chooser.setFileHidingEnabled(false);
    if (currentDir != null) {
        File start = new File(currentDir);
        chooser.setCurrentDirectory(start);
    }
    }
}
