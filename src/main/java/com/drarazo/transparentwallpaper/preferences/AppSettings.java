/*
 * Reads and writes two boolean flags through the PreferenceStore singleton, so
 * PreferenceStore.init must have run first or every call here throws. A flag that was never
 * written reads as false, the store's Boolean default.
 */
package com.drarazo.transparentwallpaper.preferences;

public class AppSettings {


    private static final String SHOW_GRID_KEY = "show_grid";

    private static final String RATED_KEY = "rated_key";

    private AppSettings() {
    }

    public static void setShowGrid(boolean showGrid) {
        PreferenceStore.getInstance().put(SHOW_GRID_KEY, showGrid);
    }

    public static boolean isRated() {
        // The cast unboxes the Boolean that get returns for Boolean.class, and setRated can only
        // store true.
        return (Boolean) PreferenceStore.getInstance().get(RATED_KEY, Boolean.class);
    }
    public static boolean isShowGrid() {
        return (Boolean) PreferenceStore.getInstance().get(SHOW_GRID_KEY, Boolean.class);
    }
    public static void setRated() {
        PreferenceStore.getInstance().put(RATED_KEY, true);
    }

}
