/*
 * Reads screen sizes from the context's display metrics, in pixels or density-independent units.
 */
package com.welsarex.zen.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    /**
     * Pixels divided by density, for example 1080 px at density 3 gives 360 dp.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest dp: at density 2.75, 100 px is 36.36, plus
     * 0.5 is 36.86, cast to 36.
     */
    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
