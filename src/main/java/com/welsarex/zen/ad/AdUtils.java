package com.welsarex.zen.ad;

public class AdUtils {
    /**
     * Whether splashes take half the screen; this app shows them full size.
     */
    public static boolean isSplashHalfSize() {
        return false;
    }
}
