/*
 * Starts one daemon thread when no valid license key is found; after five seconds it shows an
 * information dialog on the event thread and repeats it every four minutes while the program runs.
 */
package unnamed;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class LicenseReminderThread extends Thread
{
	public static LicenseReminderThread instance = null;
	public static boolean licensed = false;

	public static void startIfUnlicensed()
	{
		if(!licensed && !LicenseKeyChecker.isValidKey(1368447677, 0xd, ComponentSizes.getLicenseKey()))
		{
			if(instance == null)
			{
				instance = new LicenseReminderThread();
				instance.start();
			}
			else if(!instance.isAlive())
			{
				instance.start();
			}
		}
		else
		{
			// Once a key is accepted, licensed short-circuits every later check.
			licensed = true;
		}
	}

	public void run()
	{
		try
		{
			Thread.sleep(5000);
		}
		catch(InterruptedException ie)
		{
		}

		//noinspection InfiniteLoopStatement
		while(true)
		{
			showNag();

			try
			{
				Thread.sleep(240000);
			}
			catch(InterruptedException ie)
			{
			}
		}
	}

	private static void showNag()
	{
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					JOptionPane.showMessageDialog(
						null,
						"This program is using an unlicensed copy of OculusLayout.  For purchasing information see http://www.purchase-info.example/",
						"Alert",
						JOptionPane.INFORMATION_MESSAGE
					);
				}
			}
		);
	}

	private LicenseReminderThread()
	{
		// As a daemon, the endless reminder loop does not keep the JVM alive once the
		// application's other threads finish.
		setDaemon(true);
	}
}
