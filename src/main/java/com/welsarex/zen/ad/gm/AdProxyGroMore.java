/*
 * Adapts the GroMore (TTAdSdk) SDK to AdProxy. The constructor starts the SDK and calls
 * onInitSuccess only from the SDK's success callback; a failed start is only logged and reaches no
 * listener. Splashes go through AdSplashManager and the shared AdGmSplashManagerV2, and loadSplash
 * preloads them. Banners, full-screen video interstitials and native express ads are each loaded
 * per call through a new TTAdNative. Their callbacks are translated to the app's listeners, with
 * errors logged under TAG.
 */
package com.welsarex.zen.ad.gm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
 * Ads from GroMore (CSJ): splashes through AdGmSplashManagerV2, the rest straight from the SDK.
 */
public class AdProxyGroMore implements AdProxy {
    public static final String TAG = "AdProxyGroMore@@@";
    /**
     * Every banner asks for this fixed 320 x 50 dp size, whatever the container's width.
     */
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private final String interstitialId;
    private final String bannerId;
    private final String splashId;
    private final String nativeId;

    /**
     * The ids come in the order YHApplication passes AdConfig's gm fields; onInitSuccess follows
     * once the SDK has started.
     */
    public AdProxyGroMore(Context context, String appId, String appName, String interstitialId,
                          String interstitialLandId, String bannerId, String splashId, String splashRiskId,
                          String nativeId, String nativeSmallId, String nativeMediumId, String videoId,
                          String fullscreenVideoId, AdProxyInitListener listener) {
        this.interstitialId = interstitialId;
        this.bannerId = bannerId;
        this.splashId = splashId;
        this.nativeId = nativeId;
        // Readiness is signalled from the success callback, not by the constructor returning.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                listener.onInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                YHLog.e(TAG, "init failed: " + code + " " + msg);
            }
        });
    }

    /**
     * Each request builds its own TTAdNative from the SDK's ad manager, bound to the context it is
     * given.
     */
    private TTAdNative adNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void showSplash(Activity activity, FrameLayout container, AdSplashListener listener) {
        AdSplashManager splashManager = YHApplication.getCurrentApplication().getAdSplashManager();
        AdGmSplashManagerV2 manager = AdGmSplashManagerV2.getInstance();
        // Runs only when AdSplashManager has no unexpired preloaded splash. A preload still
        // holding the manager is released first, and the result tells whether this request now
        // owns the manager.
        splashManager.showSplash(container, listener, showListener -> {
            // A preloaded splash that was never shown in time still holds the manager; this one replaces it.
            if (manager.listener == splashManager.getPreloadListener()) {
                manager.listener = null;
            }
            manager.fetchSplashAD(activity, splashId, showListener);
            // False here makes AdSplashManager report a load failure and a dismiss at once.
            return manager.listener == showListener;
        });
    }

    @Override
    public void loadSplash(Context context) {
        AdSplashManager splashManager = YHApplication.getCurrentApplication().getAdSplashManager();
        // Loads with the shared preload listener, so the holder waits in AdSplashManager for the
        // next showSplash.
        AdGmSplashManagerV2.getInstance().fetchSplashAD(context, splashId, splashManager.getPreloadListener());
    }

    @Override
    public void showBanner(Activity activity, RelativeLayout container, AdBannerListener listener) {
        // The banner slot carries the banner id and the fixed accepted size.
        AdSlot slot = new AdSlot.Builder().setCodeId(bannerId)
                .setExpressViewAcceptedSize(BANNER_WIDTH_DP, BANNER_HEIGHT_DP).build();
        adNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                YHLog.e(TAG, "banner: " + code + " " + message);
                listener.onBannerLoadFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the returned list is used.
                TTNativeExpressAd ad = ads.get(0);
                // The container is cleared and the view added before render(). onBannerLoaded
                // follows right after render() is called, not when rendering finishes.
                container.removeAllViews();
                container.addView(ad.getExpressAdView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ad.render();
                listener.onBannerLoaded();
            }
        });
    }

    @Override
    public void showInterstitial(Activity activity, AdInterstitialListener listener) {
        // Interstitials are served as GroMore full-screen video ads under the interstitial id.
        AdSlot slot = new AdSlot.Builder().setCodeId(interstitialId).build();
        adNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                YHLog.e(TAG, "interstitial: " + code + " " + message);
                listener.onInterstitialLoadFail();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Set before showFullScreenVideoAd, so that showing and closing are routed to the
                // app's listener.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClosed();
                    }
                });
                // Shown as soon as it loads, in the activity that made the request.
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    @Override
    public void loadNative(Activity activity, int style, int widthDp, int heightDp, AdNativeListener listener) {
        long startMillis = System.currentTimeMillis();
        // Unlike the GDT proxy, heightDp is passed through as is, so 0 goes to the SDK as a height
        // of 0.
        AdSlot slot = new AdSlot.Builder().setCodeId(nativeId).setExpressViewAcceptedSize(widthDp, heightDp).build();
        adNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                YHLog.e(TAG, "native: " + code + " " + message);
                listener.onNativeLoadFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used; the click part is null, and render() is left to the
                // caller after it adds getView().
                TTNativeExpressAd ad = ads.get(0);
                listener.onFetched(new AdRender() {
                    @Override
                    public View getView() {
                        return ad.getExpressAdView();
                    }

                    @Override
                    public void render() {
                        ad.render();
                    }
                }, null, startMillis);
            }
        });
    }
}
