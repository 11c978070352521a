package com.welsarex.zen.ad;

/**
 * What the splash managers report for one request; onSplashDismiss always comes last.
 */
public interface AdSplashListenerV2 {
    void onSplashLoaded(AdSplashHolder holder);

    void onSplashShow();

    void onSplashLoadFail();

    void onSplashDismiss();
}
