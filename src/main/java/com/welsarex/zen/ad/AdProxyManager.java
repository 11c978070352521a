/*
 * A process-wide static registry that builds ad-provider proxies and tracks which one is current.
 * Each create method returns the earlier instance if its provider field is set; otherwise it
 * constructs the provider, building the Oppo one by reflection from its class name, wraps it in
 * AdPoxyImpl and passes the wrapper to setCurrentAdProxy. The first wrapper stored becomes current
 * and later ones become secondary. A failed construction yields an empty AdPoxyImpl wrapping null.
 * Static flags record which ad formats should be shown, and none of this state is synchronized.
 */
package com.welsarex.zen.ad;

import android.content.Context;

import com.welsarex.zen.ad.gdt.AdProxyGdt;
import com.welsarex.zen.ad.gm.AdProxyGroMore;

import java.lang.reflect.Constructor;

public class AdProxyManager {

  private static AdProxy gmAdProxy;
  private static AdProxy gdtAdProxy;
  private static AdProxy csjAdProxy;
  private static AdProxy oppoAdProxy;
  /**
   * The first wrapper passed to setCurrentAdProxy; later creates do not replace it.
   */
  private static AdProxy currentAdProxy;
  /**
   * Holds the latest wrapper created after current was set, or a copy of current once
   * getSecondaryAdProxy has filled it.
   */
  private static AdProxy secondaryAdProxy;
  private static AdProxy momoyuAdProxy;
  /**
   * Per-format display switches; each stays false until its setter is called.
   */
  private static boolean shouldShowInterstitial;
  private static boolean shouldShowBanner;
  private static boolean shouldShowNative;
  private static boolean shouldShowVideo;
  private static boolean shouldShowSplash;
  private static boolean shouldShowFullscreenVideo;

  public static AdProxy createGdtProxy(
    Context context,
    String gdtAppId,
    String gdtInterstitialAdId,
    String gdtBannerAdId,
    String gdtSplashAdId,
    String gdtSplashRiskAdId,
    String gdtNativeAdId,
    String gdtNativeSmallAdId,
    String gdtNativeMediumAdId,
    String gdtVideoAdId,
    String gdtFullscreenVideoAdId,
    AdProxyInitListener listener) {
    // Repeat calls return the raw provider, while the first successful call returns the current
    // wrapper.
    if (gdtAdProxy != null) {
      return gdtAdProxy;
    }
    // If construction throws, the field stays null, so the next call tries again; nothing is
    // registered, and an empty wrapper is returned.
    try {
      gdtAdProxy = new AdProxyGdt(context, gdtAppId, gdtInterstitialAdId, gdtBannerAdId, gdtSplashAdId, gdtSplashRiskAdId, gdtNativeAdId, gdtNativeSmallAdId, gdtNativeMediumAdId, gdtVideoAdId, gdtFullscreenVideoAdId, listener);
    } catch (Exception e) {
      e.printStackTrace();
      return createEmptyProxy();
    }
    // If another provider was created first, this wrapper goes to secondaryAdProxy and the earlier
    // current wrapper is returned.
    return setCurrentAdProxy(new AdPoxyImpl(gdtAdProxy));
  }

  public static AdProxy createOppoProxy(
    Context context,
    String oppoAppId,
    String oppoBannerAdId,
    String oppoInterstitialAdId,
    String oppoSplashAdId,
    String oppoVideoAdId) {
    if (oppoAdProxy != null) {
      return oppoAdProxy;
    }
    try {
      // Loaded by name, so this class compiles without a direct reference to the Oppo provider; a
      // missing class or constructor lands in the catch and yields an empty proxy.
      Class<?> proxyClazz = Class.forName("com.welsarex.zen.ad.oppo.AdProxyOppo");
      // The constructor must take a Context and exactly five Strings, filled in the order passed
      // below.
      Constructor<?> proxyConstructor = proxyClazz.getConstructor(Context.class,
        String.class, String.class, String.class, String.class, String.class);
      oppoAdProxy = (AdProxy) proxyConstructor.newInstance(context, oppoAppId, oppoBannerAdId,
        oppoInterstitialAdId, oppoSplashAdId, oppoVideoAdId);
    } catch (Exception e) {
      e.printStackTrace();
      return createEmptyProxy();
    }
    return setCurrentAdProxy(new AdPoxyImpl(oppoAdProxy));
  }

  public static AdProxy createGroMoreProxy(
      Context context,
      String adAppId,
      String adAppName,
      String adInterstitialId,
      String adInterstitialLandId,
      String adBannerId,
      String adSplashId,
      String adSplashRiskId,
      String adNativeId,
      String adNativeSmallId,
      String adNativeMediumId,
      String adVideoId,
      String adFullscreenVideoId,
      AdProxyInitListener listener) {
    // Same caching and fallback as createGdtProxy: later calls return the raw GroMore instance.
    if (gmAdProxy != null) {
      return gmAdProxy;
    }
    try {
      gmAdProxy = new AdProxyGroMore(context, adAppId, adAppName,
          adInterstitialId, adInterstitialLandId, adBannerId, adSplashId, adSplashRiskId,
          adNativeId, adNativeSmallId, adNativeMediumId, adVideoId, adFullscreenVideoId, listener);
    } catch (Exception e) {
      e.printStackTrace();
      return createEmptyProxy();
    }
    return setCurrentAdProxy(new AdPoxyImpl(gmAdProxy));
  }

  public static AdProxy createEmptyProxy() {
    // The wrapper holds null and is returned wherever no provider could be built.
    return new AdPoxyImpl(null);
  }

  public static AdProxy getSecondaryAdProxy() {
    // Example: with only GroMore created, secondary is null, so the current GroMore wrapper is
    // copied here and returned until another provider is created.
    if (secondaryAdProxy == null) {
      secondaryAdProxy = getCurrentAdProxy();
    }
    return secondaryAdProxy;
  }

  public static boolean isGdtAdProxy() {
    // Compares the wrapped instance by identity; the cast holds because current is only ever set
    // to AdPoxyImpl wrappers and the fallback is one too.
    return gdtAdProxy != null && ((AdPoxyImpl) getCurrentAdProxy()).getProxy() == gdtAdProxy;
  }

  public static boolean isCsjAdProxy() {
    return csjAdProxy != null && ((AdPoxyImpl) getCurrentAdProxy()).getProxy() == csjAdProxy;
  }

  public static AdProxy getCurrentAdProxy() {
    // Until a provider is created, each call builds a fresh empty wrapper and caches nothing.
    if (currentAdProxy == null) {
      return createEmptyProxy();
    }
    return currentAdProxy;
  }

  public static AdProxy getGdtAdProxy() {
    return gdtAdProxy;
  }

  public static AdProxy getGmAdProxy() {
    return gmAdProxy;
  }

  public static boolean isShouldShowBanner() {
    return shouldShowBanner;
  }

  public static boolean isShouldShowFullscreenVideo() {
    return shouldShowFullscreenVideo;
  }

  public static boolean isShouldShowInterstitial() {
    return shouldShowInterstitial;
  }

  public static boolean isShouldShowNative() {
    return shouldShowNative;
  }

  public static boolean isShouldShowSplash() {
    return shouldShowSplash;
  }

  public static boolean isShouldShowVideo() {
    return shouldShowVideo;
  }

  private static AdProxy setCurrentAdProxy(AdProxy adProxy) {
    // Only the first proxy registered becomes current. For example, GDT then GroMore leaves GDT
    // current and GroMore secondary, and both calls return the GDT wrapper.
    if (currentAdProxy != null) {
      secondaryAdProxy = adProxy;
    } else {
      currentAdProxy = adProxy;
    }
    return currentAdProxy;
  }

  public static void setShouldShowBanner(boolean showBanner) {
    shouldShowBanner = showBanner;
  }

  public static void setShouldShowFullscreenVideo(boolean showFullscreenVideo) {
    shouldShowFullscreenVideo = showFullscreenVideo;
  }

  public static void setShouldShowInterstitial(boolean showInterstitial) {
    shouldShowInterstitial = showInterstitial;
  }

  public static void setShouldShowNative(boolean showNative) {
    shouldShowNative = showNative;
  }

  public static void setShouldShowSplash(boolean showSplash) {
    shouldShowSplash = showSplash;
  }

  public static void setShouldShowVideo(boolean showVideo) {
    shouldShowVideo = showVideo;
  }
}
