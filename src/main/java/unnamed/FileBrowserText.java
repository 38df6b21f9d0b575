/*
 * Holds GUI strings as static fields, created when the class loads. Fixed hints are wrapped as
 * centered HTML by the inherited toCenteredHtml. Other entries are MessageFormat patterns that
 * callers fill with arguments.
 */
package unnamed;

import java.text.MessageFormat;

/**
 * Human-language strings used by the GUI
 */
public class FileBrowserText extends HtmlFormatter
{
	public static final String browseTitle = toCenteredHtml("Browse for the file");
	public static final MessageFormat selectFormat = new MessageFormat("Select {0}");
	/**
	 * Formatted once at class load from selectFormat, which gives "Select File".
	 */
	public static final String selectFileText = selectFormat.format(new Object[] { "File" });
	/**
	 * Argument 0 is printed twice, once as a full date and once as a time, so it must be a Date or
	 * a number of milliseconds.
	 */
	public static final MessageFormat modifiedFormat = new MessageFormat(
		"Modified {0,date,full} at {0,time}");
	public static final MessageFormat createdFormat = new MessageFormat(
		"Created {0,date,full} at {0,time}");
	public static final String paletteHint = toCenteredHtml("Drag a component from this palette "
			+ "and drop it onto the desired location in a builder window");
	public static String allFilesDescription = "All Files";
	public static String allFilesPattern = ".*";
	public static MessageFormat unreadableFileFormat = new MessageFormat("The file {0}"
			+ " cannot be read and may not exist.  Please verify that CO documentation has"
			+ " been installed and that you have sufficient permissions to view the file.");
	/**
	 * Takes three arguments: the file, the command, and the error text, which is placed on a new
	 * line.
	 */
	public static MessageFormat viewerErrorFormat = new MessageFormat("Error encountered while"
			+ " attempting to view {0} using command: {1}.\n{2}");
	public static String pdfViewerPrompt = "Select the PDF viewing program";
	
}
