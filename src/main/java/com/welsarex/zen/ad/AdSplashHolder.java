package com.welsarex.zen.ad;

import android.widget.FrameLayout;

/**
 * A loaded splash, ready to be shown until it expires.
 */
public interface AdSplashHolder {
    boolean isExpired();

    void showSplashIn(FrameLayout layout);
}
