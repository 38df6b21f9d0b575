/*
 * Scans a plugin directory, reads each file's jar manifest for the factory class attribute, loads
 * the named class through a class loader for that file, and instantiates it when it implements
 * ComponentFactory. A failure only skips that file, so loadFactories returns just the factories
 * that could be created, possibly none.
 */
package com.evsario.layoutbuilder.shell;

import com.evsario.jlib.Log;
import com.evsario.layoutbuilder.pluginapi.ComponentFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Utility class for detecting and instantiating the set of plugin classes present
 * in a given directory.
 */
public class PluginLoader
{
    /**
     * Main manifest attribute naming the factory class inside each plugin jar.
     */
    public static final String FACTORY_CLASS_ATTRIBUTE = "ComponentFactoryClass";
    
    /**
     * Returns an empty list when listFiles yields null, as it does for an unreadable path or one
     * that is not a directory. Subdirectories are skipped, and files are tried in listing order.
     */
    public static ArrayList loadFactories(File pluginDir)
    {
        ArrayList factories = new ArrayList();
        File[] candidates = pluginDir.listFiles();
        if (candidates != null) {
            for (int fic = 0; fic < candidates.length; fic++) {
                if (candidates[fic].isFile()) {
                    ComponentFactory factory = loadFactory(candidates[fic]);
                    if (factory != null) {
                        factories.add(factory);
                    }
                }
            }
        }
        return factories;
    }
    
    /**
     * Needs a public no-argument constructor; a class that does not implement ComponentFactory
     * returns null without a warning.
     */
    public static ComponentFactory loadFactory(File jarFile) {
        Class factClass = loadFactoryClass(jarFile);
        if (factClass != null) {
            if (ComponentFactory.class.isAssignableFrom(factClass)) {
                try {
                    return (ComponentFactory)factClass.newInstance();
                }catch (Exception ex) {
                    Log.warn(ex);
                }
            }
        }
        return null;
    }
    
    private static Class loadFactoryClass(File jarFile) {
        try {
            // Each jar gets its own loader whose parent is this class's loader, so plugin classes
            // can resolve ComponentFactory through it.
            URL[] urls = {jarFile.toURL()};
            ClassLoader parent = PluginLoader.class.getClassLoader();
            URLClassLoader classLoader = new URLClassLoader(urls, parent) {};
    
            // The jar is opened only to read the manifest and is closed right away; classes are
            // loaded through the URL class loader.
            JarFile jar = new JarFile(jarFile);
            Manifest manifest = jar.getManifest();
            jar.close();
            if (manifest != null) {
                Attributes attributes = manifest.getMainAttributes();
                if (attributes != null) {
                    String factClassAttrib = attributes.getValue(FACTORY_CLASS_ATTRIBUTE);
                    if (factClassAttrib != null) {
                        Class factoryClass = classLoader.loadClass(factClassAttrib);
                        if (factoryClass == null) {
                            Log.warn("Unable to load ComponentFactory of class " +
                                factClassAttrib + " from " + jarFile.getCanonicalPath());
                        }
                        return factoryClass;
                    }
                }
            }
        }catch (IOException ioe) {
            Log.warn(ioe);
        }catch (ClassNotFoundException cnfe) {
            Log.warn(cnfe);
        }
        // Reached after a caught exception, or when the manifest or the factory attribute is
        // missing.
        Log.warn("Unable to load ComponentFactory from " + jarFile.toString());
        return null;
    }

}
