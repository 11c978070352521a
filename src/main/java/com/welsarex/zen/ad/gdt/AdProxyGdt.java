/*
 * Adapts the GDT SDK to AdProxy. The constructor keeps four of its ids, starts the SDK, and calls
 * onInitSuccess as soon as GDTAdSdk.init returns. Splash requests go through the app's
 * AdSplashManager, which either shows the splash that loadSplash preloaded or asks the shared
 * AdGdtSplashManagerV2 singleton to fetch one. Banners, interstitials and native ads each build a
 * new SDK object per call. Each translates that object's callbacks into the app's listener
 * interfaces and logs errors under TAG.
 */
package com.welsarex.zen.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.welsarex.zen.ad.AdBannerListener;
import com.welsarex.zen.ad.AdInterstitialListener;
import com.welsarex.zen.ad.AdNativeListener;
import com.welsarex.zen.ad.AdProxy;
import com.welsarex.zen.ad.AdProxyInitListener;
import com.welsarex.zen.ad.AdRender;
import com.welsarex.zen.ad.AdSplashListener;
import com.welsarex.zen.framework.app.AdSplashManager;
import com.welsarex.zen.framework.app.YHApplication;
import com.welsarex.zen.framework.utils.YHLog;

import java.util.List;

/**
 * Ads from GDT (Tencent): splashes through AdGdtSplashManagerV2, the rest straight from the SDK.
 */
public class AdProxyGdt implements AdProxy {
    public static final String TAG = "AdProxyGdt@@@";

    private final String interstitialId;
    private final String bannerId;
    private final String splashId;
    private final String nativeId;

    /**
     * The ids come in the order YHApplication passes AdConfig's gdt fields.
     */
    public AdProxyGdt(Context context, String appId, String interstitialId, String bannerId, String splashId,
                      String splashRiskId, String nativeId, String nativeSmallId, String nativeMediumId,
                      String videoId, String fullscreenVideoId, AdProxyInitListener listener) {
        this.interstitialId = interstitialId;
        this.bannerId = bannerId;
        this.splashId = splashId;
        this.nativeId = nativeId;
        GDTAdSdk.init(context, appId);
        listener.onInitSuccess();
    }

    @Override
    public void showSplash(Activity activity, FrameLayout container, AdSplashListener listener) {
        AdSplashManager splashManager = YHApplication.getCurrentApplication().getAdSplashManager();
        AdGdtSplashManagerV2 manager = AdGdtSplashManagerV2.getInstance();
        // The lambda is the SplashRequest that AdSplashManager runs only when no unexpired
        // preloaded splash is at hand.
        splashManager.showSplash(container, listener, showListener -> {
            // A preloaded splash that was never shown in time still holds the manager; this one replaces it.
            if (manager.listener == splashManager.getPreloadListener()) {
                manager.listener = null;
            }
            // Whether the manager took this request is judged afterwards. If another request still
            // holds its listener slot, false goes back, and AdSplashManager fails the show at once
            // with onSplashLoadFail and onDismiss.
            manager.fetchSplashAD(activity, splashId, showListener);
            return manager.listener == showListener;
        });
    }

    @Override
    public void loadSplash(Context context) {
        AdSplashManager splashManager = YHApplication.getCurrentApplication().getAdSplashManager();
        // Preloads with AdSplashManager's shared preload listener, so the loaded holder waits
        // there for the next showSplash; this is the listener showSplash clears off the manager.
        AdGdtSplashManagerV2.getInstance().fetchSplashAD(context, splashId, splashManager.getPreloadListener());
    }

    @Override
    public void showBanner(Activity activity, RelativeLayout container, AdBannerListener listener) {
        // A new banner view per call; its listener maps receive and no-ad onto the app's loaded
        // and load-fail callbacks.
        UnifiedBannerView banner = new UnifiedBannerView(activity, bannerId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                listener.onBannerLoaded();
            }

            @Override
            public void onNoAD(AdError adError) {
                YHLog.e(TAG, "banner: " + adError.getErrorMsg());
                listener.onBannerLoadFail();
            }
        });
        // Clears whatever the container held, such as an earlier banner, before adding this one at
        // full width.
        container.removeAllViews();
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The load starts only after the view is in the container, so a received banner appears in
        // place.
        banner.loadAD();
    }

    @Override
    public void showInterstitial(Activity activity, AdInterstitialListener listener) {
        // A one-element array lets the listener, which is created before the ad object exists,
        // reach that object to call show().
        UnifiedInterstitialAD[] interstitial = new UnifiedInterstitialAD[1];
        interstitial[0] = new UnifiedInterstitialAD(activity, interstitialId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shown as soon as it is received; callers have no separate show step.
                interstitial[0].show();
            }

            @Override
            public void onNoAD(AdError adError) {
                YHLog.e(TAG, "interstitial: " + adError.getErrorMsg());
                listener.onInterstitialLoadFail();
            }

            @Override
            public void onADOpened() {
                listener.onShow();
            }

            @Override
            public void onADClosed() {
                listener.onClosed();
            }
        });
        interstitial[0].loadAD();
    }

    @Override
    public void loadNative(Activity activity, int style, int widthDp, int heightDp, AdNativeListener listener) {
        // The start time is handed to onFetched with the ad, so the listener can measure how long
        // fetching took.
        long startMillis = System.currentTimeMillis();
        // A height of 0 or less becomes ADSize.AUTO_HEIGHT; for example, 300 x 0 asks for an ad
        // 300 dp wide with automatic height.
        ADSize size = new ADSize(widthDp, heightDp > 0 ? heightDp : ADSize.AUTO_HEIGHT);
        new NativeExpressAD(activity, size, nativeId, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // loadAD(1) asks for a single ad, so only the first view is taken.
                NativeExpressADView view = views.get(0);
                // The click part is passed as null; callers add getView() to a container and then
                // call render().
                listener.onFetched(new AdRender() {
                    @Override
                    public View getView() {
                        return view;
                    }

                    @Override
                    public void render() {
                        view.render();
                    }
                }, null, startMillis);
            }

            @Override
            public void onNoAD(AdError adError) {
                YHLog.e(TAG, "native: " + adError.getErrorMsg());
                listener.onNativeLoadFail();
            }
        }).loadAD(1);
    }
}
