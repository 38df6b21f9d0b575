package unnamed;

import com.evsario.jlib.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Binds a menu item to an action: the menu item forwards
 * its events to the action and follows the action's
 * enabled state.
 */
public class ActionMenuItemBinder implements ActionListener, PropertyChangeListener
{
	public JMenuItem menuItem;
	public Action action;

	public void setAction(Action newAction)
	{
		// Setting the same action again does nothing, so the listener is never registered twice.
		if (action == newAction)
		{
			return;
		}
		if (action != null)
		{
			action.removePropertyChangeListener(this);
		}
		action = newAction;
		if (action != null)
		{
			action.addPropertyChangeListener(this);
		}
		// menuItem must be set before this is called.
		refreshEnabled();
	}

	private void refreshEnabled()
	{
		// only listen to the menu item while it is enabled
		menuItem.removeActionListener(this);
		if (action != null)
		{
			menuItem.setEnabled(action.isEnabled());
		}
		else
		{
			menuItem.setEnabled(false);
		}
		// The listener was removed first, so re-adding it never duplicates it. A disabled item
		// forwards no events.
		if (menuItem.isEnabled())
		{
			menuItem.addActionListener(this);
		}
	}

	/**
	 * Implement ActionListener to notify the action when
	 * the menu item has been pressed
	 */
	public void actionPerformed(ActionEvent e)
	{
		Log.debug("action performed on " + menuItem.getText());
		if (action != null)
		{
			action.actionPerformed(e);
		}
		else
		{
			Log.debug("no current action to run on " + menuItem.getText());
		}
	}

	/**
	 * Listen for property changes to the action to properly
	 * enable or disable the attached menu item.
	 *
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only changes to "enabled" affect the menu item.
		if (e.getPropertyName().equals("enabled"))
		{
			refreshEnabled();
		}
	}
}
