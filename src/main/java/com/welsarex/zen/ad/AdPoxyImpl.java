/*
 * Puts two checks in front of each ad request: the proxy must exist and AdProxyManager must allow
 * that ad type. A refused show still reaches its listener through the same callback a network
 * failure would give. Callers therefore always get an answer without checking the proxy or the
 * config themselves. A refused splash is answered with onDismiss, and a refused banner,
 * interstitial or native ad with its load-fail callback.
 */
package com.welsarex.zen.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Wraps a network's proxy, or none. A request goes on only while AdProxyManager lets its ad type
 * show and there is a proxy; otherwise its listener hears at once that nothing will show.
 */
public class AdPoxyImpl implements AdProxy {
    /**
     * May be null; every method checks it before delegating.
     */
    private final AdProxy proxy;

    public AdPoxyImpl(AdProxy proxy) {
        this.proxy = proxy;
    }

    public AdProxy getProxy() {
        return proxy;
    }

    @Override
    public void showSplash(Activity activity, FrameLayout container, AdSplashListener listener) {
        // The permission is asked of AdProxyManager on every call; nothing is cached here.
        if (proxy != null && AdProxyManager.isShouldShowSplash()) {
            proxy.showSplash(activity, container, listener);
        } else {
            // Only onDismiss, without onSplashLoadFail, so the splash screen moves on just as
            // after a finished splash.
            listener.onDismiss();
        }
    }

    @Override
    public void loadSplash(Context context) {
        // There is no listener for a preload, so a refused preload just does nothing.
        if (proxy != null && AdProxyManager.isShouldShowSplash()) {
            proxy.loadSplash(context);
        }
    }

    @Override
    public void showBanner(Activity activity, RelativeLayout container, AdBannerListener listener) {
        if (proxy != null && AdProxyManager.isShouldShowBanner()) {
            proxy.showBanner(activity, container, listener);
        } else {
            listener.onBannerLoadFail();
        }
    }

    @Override
    public void showInterstitial(Activity activity, AdInterstitialListener listener) {
        if (proxy != null && AdProxyManager.isShouldShowInterstitial()) {
            proxy.showInterstitial(activity, listener);
        } else {
            listener.onInterstitialLoadFail();
        }
    }

    @Override
    public void loadNative(Activity activity, int style, int widthDp, int heightDp, AdNativeListener listener) {
        if (proxy != null && AdProxyManager.isShouldShowNative()) {
            proxy.loadNative(activity, style, widthDp, heightDp, listener);
        } else {
            listener.onNativeLoadFail();
        }
    }
}
