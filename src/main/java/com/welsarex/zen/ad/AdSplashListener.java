package com.welsarex.zen.ad;

public interface AdSplashListener {
    /**
     * The splash is over: closed, clicked away, or never shown.
     */
    void onDismiss();

    void onADPresent();

    void onSplashLoadFail();
}
