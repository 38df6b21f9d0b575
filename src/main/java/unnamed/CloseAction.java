/*
 * A Swing action labelled Close that asks its BaseFrame to close by dispatching a WINDOW_CLOSING
 * event, and carries an action identifier and a keyboard shortcut.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

public class CloseAction extends AbstractAction
{
  /**
   * Set once in the constructor; the frame this action closes.
   */
  public final BaseFrame window;

  public void actionPerformed(ActionEvent e)
  {
    // This sends a close request through the frame's window-event path.
    WindowEvent we = new WindowEvent(this.window, WindowEvent.WINDOW_CLOSING);
    BaseFrame.dispatchWindowEvent(this.window, we);
  }

  public CloseAction(BaseFrame window) {
    super("Close");
    this.window = window;
    putValue("ActionIdentifer", ActionIdentifier.closeAction);
    putValue("com.evsario.action.accelerator", MenuShortcuts.closeShortcut);
  }
}
