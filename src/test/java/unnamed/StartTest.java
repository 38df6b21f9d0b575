/*
 * Runs the splash entry point with a temporary install folder holding a plug-in jar, waits until
 * the palette, inspector and main window are all showing, and checks that the plug-in's kind is
 * listed in the palette. The jar holds only a manifest naming Plugin as its factory class, so
 * Plugin must be reachable on the test's own classpath.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ShellTest.call;
import static unnamed.ShellTest.waitFor;

import com.evsario.layoutbuilder.LayoutBuilder;
import com.evsario.layoutbuilder.LayoutBuilderSplash;
import com.evsario.layoutbuilder.pluginapi.ComponentFactory;
import com.evsario.layoutbuilder.pluginapi.ComponentKind;
import com.evsario.layoutbuilder.pluginapi.DefaultComponentKind;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The splash start, which runs the program's own start with a plug-in jar in its install folder. Runs under Xvfb. */
public class StartTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    public static class Plugin implements ComponentFactory {
        public ComponentKind[] getComponentKinds() {
            // A single JButton kind whose palette label, Plugin Button, is what the check at the
            // end looks for.
            return new ComponentKind[] { new DefaultComponentKind(JButton.class, "PluginButton", "Plugin Button", "From a plug-in", null) };
        }
    }

    @After public void closeWindows() throws Exception {
        // Every window is disposed, splash and dialogs included, and then the wait lasts until no
        // LayoutBuilderFrame remains open.
        call(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
        waitFor(() -> LayoutBuilderFrame.getOpenFrames().isEmpty());
    }

    @Test public void splashStartsTheProgramWithItsPlugins() throws Exception {
        File plugins = tmp.newFolder("plugins");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The manifest's ComponentFactoryClass attribute names the factory class the plug-in
        // provides.
        manifest.getMainAttributes().putValue("ComponentFactoryClass", Plugin.class.getName());
        // The jar is closed right away, holding nothing but the manifest.
        new JarOutputStream(new FileOutputStream(new File(plugins, "plugin.jar")), manifest).close();
        // The install folder is the temporary root, which contains the plugins folder created
        // above.
        LayoutBuilder.installDir = tmp.getRoot().getPath();
        // The standard streams are saved and restored afterwards, whatever the start does with
        // them.
        PrintStream out = System.out, err = System.err;
        try {
            LayoutBuilderSplash.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        waitFor(() -> PaletteAction.getInstance().paletteFrame != null && PaletteAction.getInstance().paletteFrame.isShowing()
                && InspectorAction.getInstance().inspectorFrame != null && InspectorAction.getInstance().inspectorFrame.isShowing()
                && LayoutBuilder.findMainWindow().isShowing());
        // Once started, the splash screen field is cleared while the splash image stays loaded
        // with a positive width.
        assertNull(SplashWindow.splashScreen);
        assertTrue(SplashWindow.splashImage.getWidth(null) > 0);
        boolean listed = false;
        for (Component cell : PaletteAction.getInstance().paletteFrame.cells.getComponents())
            listed |= "Plugin Button".equals(((JLabel) cell).getText());
        assertTrue(listed);
    }
}
