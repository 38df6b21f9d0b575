/*
 * Starts the layout builder application and holds the process-wide list of component kinds. main
 * sets up logging with the install directory, image lookup and component sizes, then switches to
 * the system look and feel and loads plugins. It then warms up Swing classes, closes the splash,
 * opens the main frame and queues the palette and inspector. loadPlugins fills the static
 * componentKinds array from the factories PluginLoader returns plus the built-in factory, and
 * findComponentKind searches that array by name, so it finds nothing until loadPlugins has run.
 * getInstallDir derives the install directory from the class path and caches it.
 */
package com.evsario.layoutbuilder;

import com.evsario.jlib.Log;
import com.evsario.jlib.image.Icons;
import com.evsario.layoutbuilder.pluginapi.ComponentFactory;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;
import com.evsario.layoutbuilder.shell.PluginLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import unnamed.ComponentKindFactory;
import unnamed.ComponentSizes;
import unnamed.BaseFrame;
import unnamed.FileChooser;
import unnamed.IconKey;
import unnamed.InspectorAction;
import unnamed.KeyModifiers;
import unnamed.LayoutBuilderFrame;
import unnamed.Marker;
import unnamed.PaletteAction;
import unnamed.SplashWindow;
import unnamed.SwingUtils;

public class LayoutBuilder implements Marker {
    /**
     * Starts as an empty array so getComponentKinds and findComponentKind work before plugins
     * load; loadPlugins replaces it wholesale.
     */
    public static ComponentKind[] componentKinds = new ComponentKind[0];
    /**
     * Cache for getInstallDir; null means it has not been computed yet.
     */
    public static String installDir = null;

    public static void main(String[] args) {
        String middle = "PG9";
        String prefix = "HVA7";
        String icon = "logo-icon";

        // The install directory is handed to Log before Log.init runs, and getInstallDir computes
        // and caches it here on first use.
        Log.setInstallDir(getInstallDir());
        Log.init(args, false);

        Icons.addImagePath("/com/evsario/layoutbuilder/image");
        IconKey.setAppIcon(icon);
        String combined = prefix + middle + "ADZ";
        ComponentSizes.initialize(combined);
        // The look and feel is set before any Swing component is built, so the preloaded
        // components and the frame below are created under it.
        setSystemLookAndFeel();

        // Load component plugins
        loadPlugins();

        preloadSwingComponents();
        SplashWindow.disposeSplash();

        final LayoutBuilderFrame frame = new LayoutBuilderFrame();
        frame.pack();
        frame.show();
        // The palette and inspector are queued on the event dispatch thread, so they open after
        // the frame has been packed and shown; toFront then brings the main frame back above them.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                PaletteAction.getInstance().showPalette(frame);
                InspectorAction.getInstance().showInspector(frame);
                frame.toFront();
            }
        });
    }

    private static void loadPlugins() {
        // This local shadows the static field of the same name, which getInstallDir fills as a
        // side effect.
        final String installDir = getInstallDir();

        String pluginsStr = installDir + "/plugins";
        File pluginsDir = new File(pluginsStr);
        ArrayList factories;
        // A missing or non-directory plugins folder is only logged; the built-in factory is still
        // added below, so the application runs with built-in kinds alone.
        if (pluginsDir.exists() && pluginsDir.isDirectory()) {
            factories = PluginLoader.loadFactories(pluginsDir);
        } else {
            Log.warn("Can't find plugins dir " + pluginsStr);
            factories = new ArrayList(1);
        }

        // A null from PluginLoader skips this whole block and leaves componentKinds as it was (the
        // empty array on first run), so not even built-in kinds are registered.
        if (factories != null) {
            // Always include built-in component kinds
            factories.add(new ComponentKindFactory());

            // Kinds are collected in factory order, and the built-in factory was appended last, so
            // plugin kinds come first; findComponentKind returns the first name match, so a plugin
            // kind with a built-in kind's name shadows it.
            ArrayList al = new ArrayList();
            Iterator iter = factories.iterator();

            while (iter.hasNext()) {
                ComponentFactory f = (ComponentFactory) iter.next();
                ComponentKind[] aKinds = f.getComponentKinds();

                for (int i = 0; i < aKinds.length; i++) {
                    al.add(aKinds[i]);
                }
            }

            componentKinds = (ComponentKind[]) al.toArray(new ComponentKind[al.size()]);
        }
    }

    public static ComponentKind[] getComponentKinds() {
        return componentKinds;
    }

    /**
     * Linear scan by exact, case-sensitive kind name; returns null when no kind matches.
     */
    public static ComponentKind findComponentKind(String kindName) {
        for (int i = 0; i < componentKinds.length; i++) {
            ComponentKind componentKind = componentKinds[i];
            if (componentKind.getKindName().equals(kindName)) {
                return componentKind;
            }
        }
        return null;
    }


    /**
     * The first call scans the class path for an entry containing LayoutBuilder.jar and strips
     * known layout directories from it; the result is cached. Example:
     * /opt/lb/lib/LayoutBuilder.jar loses the jar name and then the lib directory, giving the
     * canonical form of /opt/lb.
     */
    public static String getInstallDir() {
        if (installDir == null) {
            String classpath = System.getProperty("java.class.path");
            String delimeter = System.getProperty("path.separator");
            // Without the jar on the class path, such as when run from a classes directory, the
            // scan is skipped and the fallback below applies.
            if (classpath.indexOf("LayoutBuilder.jar") != -1) {
                StringTokenizer st = new StringTokenizer(classpath, delimeter);
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    if (str.indexOf("LayoutBuilder.jar") >= 0) {
                        str = stripSuffix(str, "LayoutBuilder.jar");

                        // In a macOS bundle,
                        // X/LayoutBuilder.app/Contents/Resources/Java/LayoutBuilder.jar is cut
                        // back to X, the folder that holds the app.
                        if (KeyModifiers.isMacOS()) {
                            str = stripSuffix(str, "Contents/Resources/Java");
                            str = stripSuffix(str, "LayoutBuilder.app");
                        }

                        // Strip a trailing "lib" directory
                        if (new File(str).getName().equals("lib")) {
                            str = stripSuffix(str, "lib");
                        } else {
                            // A path ending in classes stops the scan without setting installDir,
                            // so the current-directory fallback is used.
                            if (str.endsWith("classes")) {
                                break;
                            }
                        }
                        // If canonicalisation fails the error is logged and the loop moves on to
                        // the next matching class path entry.
                        try {
                            installDir = new File(str).getCanonicalPath();
                            break;
                        } catch (IOException ioe) {
                            Log.warn(ioe);
                        }
                    }
                }
            }
            // Fallback when no entry yielded a directory: a relative path for the current working
            // directory.
            if (installDir == null) {
                installDir = new File("./").toString();
            }
        }
        return installDir;
    }

    /**
     * Removes the suffix only if present, then drops one trailing File.separator; for example,
     * stripping LayoutBuilder.jar from /opt/lb/lib/LayoutBuilder.jar gives /opt/lb/lib.
     */
    private static String stripSuffix(String str, String suffix) {
        if (str.endsWith(suffix)) {
            str = str.substring(0, str.length() - suffix.length());
        }
        if (str.endsWith(File.separator)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    /**
     * Any failure is reported on standard output and the current look and feel stays in place.
     */
    private static void setSystemLookAndFeel() {
        try {
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            System.out.println("Can't set Look and Feel");
        }
    }

    /**
     * Logs the message and also shows it to the user through SwingUtils.showError.
     */
    public static void showWarning(String message) {
        Log.warn(message);
        SwingUtils.showError(message);
    }

    /**
     * Returns the first LayoutBuilderFrame among BaseFrame's open windows, or null when none is
     * open.
     */
    public static LayoutBuilderFrame findMainWindow() {
        Iterator iter = BaseFrame.getOpenWindows().iterator();
        while (iter.hasNext()) {
            Object win = iter.next();
            if (win instanceof LayoutBuilderFrame) {
                return (LayoutBuilderFrame) win;
            }
        }
        return null;
    }

    private static void preloadSwingComponents() {
        // Instantiate common components once so their classes are loaded
        // before the splash screen is closed.
        new JButton();
        new JCheckBox();
        new JComboBox();
        new JLabel();
        new JList();
        new JProgressBar();
        new JRadioButton();
        new JScrollBar();
        new JTable();
        new JTextArea();
        new JTextField();
        new JToggleButton();
        new JTree();
        new JSlider();
        new JPasswordField();
        new FileChooser();
        new JOptionPane();
        new JDialog();
        new JTabbedPane();
        new JSplitPane();
    }
}
