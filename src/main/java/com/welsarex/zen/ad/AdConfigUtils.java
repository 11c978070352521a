package com.welsarex.zen.ad;

public class AdConfigUtils {
    /**
     * Whether the splash shows without the app's logo strip below it while loading; this app keeps
     * the logo.
     */
    public static boolean isTransparentSplashLoading() {
        return false;
    }
}
