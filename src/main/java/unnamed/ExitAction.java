/*
 * Quits the application after a yes/no confirmation, and any other answer leaves it running. Both
 * constructors set the Exit label and the quit accelerator.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ExitAction extends AbstractAction {
    public static ExitAction instance = new ExitAction();

    public LayoutBuilderFrame window = null;

    public void actionPerformed(ActionEvent evt) {
        if (SwingUtils.showConfirm("Are you sure you want to quit?  Any unsaved changes will be lost.") == JOptionPane.YES_OPTION) {
            // System.exit ends the whole JVM, so every open frame goes away unsaved.
            System.exit(0);
        }
    }

    private ExitAction() {
        super("Exit");
        putValue(ACCELERATOR_KEY, ToolbarShortcuts.quitShortcut);
    }

    public ExitAction(LayoutBuilderFrame o) {
        this();
        window = o;
    }
}
