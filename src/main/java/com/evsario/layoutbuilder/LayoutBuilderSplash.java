/*
 * Supplies the splash window with the application name, image file and resource directory, and
 * names LayoutBuilder as the class to start; main builds one and passes the command-line arguments
 * to launch.
 */
package com.evsario.layoutbuilder;

import unnamed.SplashWindow;

public class LayoutBuilderSplash extends SplashWindow {
    public String getAppName() {
        return "Oculus Layout Builder";
    }

    public String getMainClassName() {
        return "com.evsario.layoutbuilder.LayoutBuilder";
    }

    public String getImageFileName() {
        return "splash-screen.png";
    }

    public String getResourceDir() {
        return "/com/evsario/layoutbuilder/image";
    }


    /**
     Creates a new LayoutBuilderSplash object.
     */
    public LayoutBuilderSplash() {
        super();
    }

    public static void main(String[] args) {
        new LayoutBuilderSplash().launch(args);
    }
}
