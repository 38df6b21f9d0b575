package unnamed;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class implements a thread that waits for a time then nags users to purchase a valid license to be used
 * with OculusLayout.
 */
public final class LicenseNagThread extends Thread {

    public static LicenseNagThread instance = null;
    public static boolean          licensed = false;

    /**
     * Once a key check has passed, the result is latched in licensed and the check is not
     * repeated.
     */
    public static void ensureRunning() {
        if (licensed || LicenseKeyChecker.isValidKey(1368447677, 13, ComponentSizes.getLicenseKey())) {
            licensed = true;
            
            
            return;
        }
        
        if (instance == null) {
            instance = new LicenseNagThread();
            instance.start();
            
        } else if (!instance.isAlive()) {
            instance.start();
        }
    }
    
    /**
     * Waits, shows the nag dialog, then shows it again periodically.
     */
    public void run() {
        // The first dialog appears about two minutes after start, then again about every four
        // minutes. An interrupt only cuts one wait short and does not stop the loop.
        try {
            Thread.sleep(125000);
            
        } catch (InterruptedException e) {
            // no action
        }
        
        showNagDialog();
        
        while (true) {
            try {
                Thread.sleep(240000);
                
            } catch (InterruptedException e) {
                // no action
            }

            showNagDialog();
        }
    }
    
    private static void showNagDialog() {
        // The dialog is shown on the event dispatch thread, not on this background thread.
        SwingUtilities.invokeLater(new Runnable() {
            { touch(); }
            public void run() {
                JOptionPane.showMessageDialog(
                        null,
                        "This program is using an unlicensed copy of OculusLayout.  For purchasing information see http://www.vendor-site.example/",
                        "Alert",
                        JOptionPane.INFORMATION_MESSAGE);
            }
            private final void touch() {}
        });
    }
    
    private LicenseNagThread() {
        // As a daemon, this thread does not keep the JVM alive after the application's other
        // threads end.
        setDaemon(true);
    }
}
