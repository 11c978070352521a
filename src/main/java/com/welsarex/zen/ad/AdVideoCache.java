package com.welsarex.zen.ad;

import android.app.Activity;

/**
 * A rewarded video loaded ahead of time.
 */
public interface AdVideoCache {
    void showVideo(Activity activity, AdInterstitialListener listener);
}
