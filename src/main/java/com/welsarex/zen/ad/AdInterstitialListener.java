/*
 * Callbacks for one interstitial request: shown, closed, or failed to load.
 */
package com.welsarex.zen.ad;

public interface AdInterstitialListener {
    void onShow();

    void onClosed();

    void onInterstitialLoadFail();
}
