/*
 * An ActionListener that, on each event, queues a RefreshTask built from this listener onto the
 * Swing event thread.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class RefreshListener implements ActionListener {

	public final MenuedFrame frame;
	
	public void actionPerformed(ActionEvent actionevent) {
		SwingUtilities.invokeLater(new RefreshTask(this));
	}

	public RefreshListener(MenuedFrame menuedframe) {
		frame = menuedframe;
	}
}
