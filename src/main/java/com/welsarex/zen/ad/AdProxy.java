package com.welsarex.zen.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * One ad network as the app uses it. Every request ends by telling its listener how it went.
 */
public interface AdProxy {
    void showSplash(Activity activity, FrameLayout container, AdSplashListener listener);

    /**
     * Loads a splash ahead, for the next showSplash.
     */
    void loadSplash(Context context);

    void showBanner(Activity activity, RelativeLayout container, AdBannerListener listener);

    void showInterstitial(Activity activity, AdInterstitialListener listener);

    /**
     * Loads one native ad of the given width and height in dp (0: as high as it needs).
     */
    void loadNative(Activity activity, int style, int widthDp, int heightDp, AdNativeListener listener);
}
