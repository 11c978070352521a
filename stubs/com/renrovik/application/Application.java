/*
 * Stand-in for the Java side of the XMOD wallpaper engine, whose native renderer is not to be had:
 * it lets the project's code run and draws a plain frame where the engine would render.
 */
package com.renrovik.application;

import android.content.Context;

public class Application {
    /**
     * The native engine would start here; the stand-in has nothing to start.
     */
    public static void Init(Context context) {
    }

    /**
     * Loads the native library name; false when this device has none that loads.
     */
    public static boolean LoadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
