package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

/**
 * Shows a splash image in a borderless window, then starts the application's main class by name.
 */
public abstract class SplashWindow extends Window {
    public static SplashWindow splashScreen = null;
    public static Image splashImage = null;
    public static Frame ownerFrame;
    public int x = 0;
    public int y = 0;
    public int width = -1;
    public int height = -1;
    
    public abstract String getAppName();
    public abstract String getMainClassName();
    public abstract String getImageFileName();
    public abstract String getResourceDir();
    
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }
    
    /**
     * Paints without clearing first, so the black background does not flash over the image.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
    public void paint(Graphics g) {
        if (splashImage != null) {
            g.drawImage(splashImage, 0, 0, null);
        }
    }
    
    /**
     * Tries three lookups in turn: relative to this class, the system class loader, then a file
     * path; each failure is swallowed and the next is tried.
     */
    private Image loadImage() {
        // build the resource path from the resource dir and image name
        String resName = getImageFileName();
        resName = getResourceDir() + "/" + resName;
        
        Image toRet = null;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        
        // Try using the resource lookup mechanism to get it first
        try {
            toRet = toolkit.getImage(getClass().getResource(resName));
        }
        catch (Exception e) { /* no-op */ }
        
        // If not, then try using the class loader
        if (toRet == null) {
            URL resURL = ClassLoader.getSystemResource(resName);
            try {
                toRet = toolkit.getImage(resURL);
            }
            catch (Exception e) { /* no-op */ }
        }
        
        // Okay, this is unlikely to work but just in case...try a filesystem read
        if (toRet == null) {
            try {
                toRet = toolkit.getImage(resName);
            }
            catch (Exception e) { /* no-op */ }
        }
        
        return toRet;
    }
    
    private synchronized void loadImageAndCenter() {
        // Set the width and height to zero in case the image
        // can't be loaded, so centering still works
        height = 0;
        width = 0;
        
        // Try to load the image
        splashImage = loadImage();
        
        // Now, if we've got the image, we want to wait for it to load
        // if it's hasn't already...before we can get the width
        if (splashImage != null) {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(splashImage, 0);
            
            try {
                // Waits at most 5 seconds; if loading is not done by then, the size stays 0 and a
                // zero-size window is centered.
                tracker.waitForAll(5000);
            }
            catch (InterruptedException ignore) {
                // no-op
            }
            
            // Now if we've gotten it, then get the width and height
            if (tracker.checkID(0)) {
                width = splashImage.getWidth(null);
                height = splashImage.getHeight(null);
            }
        }
        
        /*
         * Center the window over the main screen
         */
        Rectangle virtual = this.getGraphicsConfiguration().getBounds();
        
        int screenWidth = (int)virtual.getWidth();
        int screenHeight = (int)virtual.getHeight();
        
        // E.g. a 1920x1080 screen and a 600x400 image give x = 660, y = 340.
        x = (int)(virtual.getX() + (screenWidth - width) / 2);
        y = (int)(virtual.getY() + (screenHeight - height) / 2);
    }
    
    /**
     * Also disposes the hidden owner frame; both fields are nulled, so a second call does nothing.
     */
    public static void disposeSplash() {
        if (splashScreen != null) {
            splashScreen.setVisible(false);
            splashScreen.dispose();
            splashScreen = null;
        }
        if (ownerFrame != null) {
            ownerFrame.dispose();
            ownerFrame = null;
        }
    }
    
    public void launch(String[] args) {
        // These Mac properties are set before the main class is loaded and run.
        System.setProperty("com.apple.macos.useScreenMenuBar", "true");
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", getAppName());
        System.setProperty("com.apple.macos.use-file-dialog-packages", "true");
        
        try {
            //If you can, lets bring up the splash screen
            splashScreen = this;
            
            // The splash is shown on its own thread, so loading the main class is not held up by
            // it.
            Thread splashThread = new Thread("SplashScreen show") {
                public void run() {
                    // disposeSplash may have run first and cleared the field; then nothing is shown.
                    SplashWindow splash = splashScreen;
                    if (splash != null)
                        splash.show();
                }
            };
            splashThread.start();
        }
        catch (Exception t) {
            System.err.println("Caught unexpected throwable displaying splash screen: " + t.toString());
            t.printStackTrace();
        }
        
        String classPath = getMainClassName();
        
        // The main class's static main(String[]) is called reflectively; any failure is printed,
        // not rethrown, and the splash is disposed.
        try {
            java.lang.Class mainFrameClass = java.lang.Class.forName(classPath);
            java.lang.reflect.Method mainMeth = mainFrameClass.getMethod("main", String[].class);
            mainMeth.invoke(null, new Object[] { args });
        }
        catch (Exception e) {
            System.err.println("Unexpected exception trying to launch " + classPath + ":" + e.toString());
            e.printStackTrace();
            disposeSplash();
        }
    }
    
    public SplashWindow() {
        // A hidden Frame serves as owner and is kept in ownerFrame so disposeSplash can release
        // it.
        super(ownerFrame = new Frame());
        
        this.setBackground(Color.black);
        
        loadImageAndCenter();
        
        // Image sizes can be -1 when not yet known; such values are reset to 0.
        if (width < 0 || height < 0) {
            height = 0;
            width = 0;
        }
        
        setBounds(x, y, width, height);
    }
}
