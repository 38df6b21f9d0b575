package unnamed;

import com.evsario.jlib.Log;
import com.evsario.jlib.Propertied;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A helper class for Clipboard handling.  This class
 * handles XML data being copied into the clipboard.
 */
public class ClipboardHelper implements Propertied
{

	/**
	 * All instances share this one static support, so a listener added through any instance gets
	 * every event. The event source is a separate ClipboardHelper object, not the one
	 * getInstance() returns.
	 */
	public static PropertyChangeSupport propertySupport =
		new PropertyChangeSupport(new ClipboardHelper());

	public static ClipboardHelper instance = null;

	public static Clipboard systemClipboard;
	public static StringSelection xmlSelection;

	public static ClipboardHelper getInstance()
	{
		// Created on the first call and reused afterwards.
		return (instance != null)
				? instance
				: (instance = new ClipboardHelper());
	}

	/**
	 * Sets the clipboard contents to the given transferable.
	 * After the contents are set, a property change event
	 * is fired off to inform all listeners that the Clipboard
	 * contents have been updated.
	 *
	 */
	public static void setClipboardContents(Transferable transferable, ClipboardOwner owner)
	{
		// The owner is passed straight to the system clipboard, and listeners are told after the
		// contents change.
		systemClipboard.setContents(transferable, owner);
		fireClipboardChanged();
	}

	/**
	 * Stores the given text as the internal XML selection
	 * and informs all listeners.
	 *
	 */
	public static void setXmlClipboardContents(Transferable transferable, ClipboardOwner owner)
	{
		// A failure is logged and not thrown, and then no change event fires.
		try
		{
			Log.debug("set xml contents\n" + (String)transferable.getTransferData(DataFlavor.stringFlavor));
			xmlSelection = new StringSelection((String)transferable.getTransferData(DataFlavor.stringFlavor));
			fireClipboardChanged();
		}
		catch(Exception e)
		{
			Log.warn("set xml failed");
		}
	}

	// Implementation details
	// of Propertied interface
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertySupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertySupport.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		propertySupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		propertySupport.removePropertyChangeListener(propertyName, listener);
	}

	public static void fireClipboardChanged()
	{
		// With a null old value, PropertyChangeSupport always delivers the event, even though the
		// new value never changes.
		propertySupport.firePropertyChange("ClipboardContents", null, "new");
	}

	static
	{
		// The system clipboard is looked up once, when the class loads.
		systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}
}
