package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 *  A {@link StringSelection} that notifies {@link ClipboardHelper} when it loses clipboard ownership.
 */
public class ClipboardStringSelection extends StringSelection {

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // Listeners are notified only after the superclass has handled the loss of ownership.
        super.lostOwnership(clipboard, contents);
        
        ClipboardHelper.fireClipboardChanged();
    }
    
    public ClipboardStringSelection(String dataToCopy) {
        // A null string is copied as an empty string.
        super(dataToCopy == null ? "" : dataToCopy);
    }
}
