/*
 * Application base class that sets up per-launch bookkeeping, ad configuration, ad SDK start-up
 * and native library loading for the app. onCreate records launch data, creates the splash
 * manager, tracks the stub ad activities and, when enabled, attaches the membership observer.
 * loadAdConfig fetches configuration on a background pool, then applies the show flags, marks the
 * config ready, posts initAD to the main thread and calls the subclass hook. initAD either starts
 * the ad proxies for the open channels or turns every ad type off, and the two init flags it sets
 * are read back through hasInitAD and its getters. loadLibrary is a static helper that falls back
 * to extracting a .so from the APK when the normal system load fails.
 */
package com.welsarex.zen.framework.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.zallanor.member.MemberAppLifecycleObserver;
import com.zallanor.member.manager.MembershipManager;
import com.welsarex.zen.ad.AdProxyInitListener;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.framework.config.AdConfig;
import com.welsarex.zen.framework.config.AdConfigManager;
import com.welsarex.zen.framework.utils.IOUtils;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.YHLog;
import com.welsarex.zen.framework.utils.YHUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Subclasses supply the policy URLs and the exit-on-finish choice; the class also serves as an
 * application-wide ViewModelStoreOwner.
 */
public abstract class YHApplication extends Application implements ViewModelStoreOwner {
    /**
     * Holds the currently created stub ad activity, either portrait or landscape; it is set on
     * create and cleared on destroy, so it is null whenever no such activity exists.
     */
    private Activity csjActivity;

    /**
     * One shared cached pool, static so that every caller of getExecutorService and loadAdConfig
     * reuses the same threads.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Assigned in attachBaseContext, so it is still null for any code that runs before the
     * framework attaches the base context.
     */
    private static YHApplication currentApplication;
    /**
     * Each flag becomes true when its proxy reports success, or when initAD decides no ad start-up
     * is needed; neither is ever reset to false.
     */
    private AtomicBoolean initCsjAD = new AtomicBoolean(false);
    private AtomicBoolean initGdtAD = new AtomicBoolean(false);
    private AtomicBoolean isConfigReady = new AtomicBoolean(false); // 广告配置是否已经加载完毕

    /**
     * Bound to the main looper so that work from the config callback, such as initAD, runs on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private AdSplashManager adSplashManager;

    /**
     * Owned by the Application, so view models kept here live for as long as the process does.
     */
    private ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        if (isExitOnFinish()) {
            YHUtils.getAppLoadCount(this, true);
        }
        // The install date is written again on every first launch after an upgrade, not only on
        // the first install.
        boolean isFirstOpenAppAfterUpgrade = YHUtils.isFirstOpenAppAfterUpgrade(this);
        if (isFirstOpenAppAfterUpgrade) {
            YHUtils.setInstallDate(this);
        }

        adSplashManager = new AdSplashManager(this);
        // Only the two stub activity classes are remembered; every other activity is just logged.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof Stub_Standard_Portrait_Activity || activity instanceof Stub_Standard_Landscape_Activity) {
                    csjActivity = activity;
                }
                YHLog.e(() -> "onActivityCreated:" + activity);
                YHLog.e(() -> "onActivityCreated getClass:" + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                YHLog.e(() -> "onActivityDestroyed:" + activity);
                YHLog.e(() -> "onActivityDestroyed getClass:" + activity.getClass().getName());
                if (activity instanceof Stub_Standard_Portrait_Activity || activity instanceof Stub_Standard_Landscape_Activity) {
                    csjActivity = null;
                }
            }
        });

        // The observer is tied to the whole process lifecycle rather than to any one activity, so
        // it sees the app move between foreground and background.
        if (hasMemberSystem()) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new MemberAppLifecycleObserver(this));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        currentApplication = this;
    }

    // 会员系统课集成，最好不要重写本方法（除非真的想关闭会员系统）。
    // 重写本方法，改成false，意味着整个app都关掉了会员系统。
    public boolean hasMemberSystem() {
        return true;
    }

    // 是否点击关闭按钮退出软件
    public abstract boolean isExitOnFinish();

    // SDK信息列表的url
    public abstract String getSdkInfoListUrl();

    // 个人信息列表url
    public abstract String getPersonalInfoListUrl();

    // 用户协议的url
    public abstract String getUserAgreementUrl();

    // 隐私政策的url
    public abstract String getPrivacyPolicyUrl();

    // 会员协议的url
    public abstract String getVipAgreementUrl();

    // 在开屏广告展示之前，客户加载出来gif使用
    public int provideSplashLoadingGif(){
        return 0;
    }

    // 加载到广告系统的配置之后，YHApplication会通知派生类。
    // 通知到，不代表后台的配置就允许广告投放，需要各个子类自行判断。
    protected void adConfigLoadedHook(AdConfig adConfig) {
    }

    // 加载广告配置
    public void loadAdConfig() {
        // The load runs on the shared pool; the callback may arrive on whatever thread
        // AdConfigManager uses, which is why initAD is posted to the handler below.
        executorService.execute(() -> {
            AdConfigManager adConfigManager = AdConfigManager.getInstance(this);
            adConfigManager.loadAdConfig((adConfig) -> {
                // A null config leaves everything untouched: isConfigReady stays false, initAD is
                // not posted and the hook is never called.
                if (adConfig != null) {
                    YHLog.e("@@@", "loadAdConfig call back");
                    // Flags are applied before isConfigReady turns true, so a caller that sees
                    // configReady() already finds the show flags set.
                    setAdShouldShow();
                    isConfigReady.set(true);
                    handler.post(() -> {
                        initAD();
                    });
                    // The hook runs on the callback thread and may run before the posted initAD
                    // has executed.
                    adConfigLoadedHook(adConfig);
                }
            });
        });
    }

    // 根据渠道开关、设备类型和会员状态，决定各类广告是否展示。
    public void setAdShouldShow() {
        // Each ad type is shown only when the overall channel switch and its own switch are both
        // open; for example, channel open with switch 0 closed gives banner false and leaves the
        // other four untouched.
        AdConfig adConfig = AdConfigManager.getInstance(this).getAdConfig();
        if (adConfig != null) {
            boolean allowLogicShowAd = YHUtils.isCurrentChannelOpened(this);
            AdProxyManager.setShouldShowBanner(YHUtils.isCurrentChannelOpened(this, 0) && allowLogicShowAd);
            AdProxyManager.setShouldShowInterstitial(YHUtils.isCurrentChannelOpened(this, 1) && allowLogicShowAd);
            AdProxyManager.setShouldShowSplash(YHUtils.isCurrentChannelOpened(this, 2) && allowLogicShowAd);
            AdProxyManager.setShouldShowNative(YHUtils.isCurrentChannelOpened(this, 3) && allowLogicShowAd);
            AdProxyManager.setShouldShowVideo(YHUtils.isCurrentChannelOpened(this, 4) && allowLogicShowAd);
        }

        // The hideAllAd calls come after the per-type flags, so an advance app or an active
        // membership overrides any flag set above, and this holds even when the config is null.
        if (YHUtils.isAdvanceApp(this)) {
            YHUtils.hideAllAd();
        }

        // 会员未到期，就不显示广告。
        if (!MembershipManager.getInstance(this).isExpired()) {
            YHUtils.hideAllAd();
        }
    }

    // 延迟初始化广告SDK
    public void initAD() {
        AdConfig adConfig = AdConfigManager.getInstance(this).getAdConfig();
        if (adConfig != null) {
            // The helper is keyed by "lateInitSDK"; when its interval has not been reached, this
            // call goes to the else branch even for a non-member.
            ShowCurrentAdHelper sch = ShowCurrentAdHelper.getInstance("lateInitSDK");
            if (MembershipManager.getInstance(this).isExpired() && sch.reachInterval()) {
                AdProxyInitListener csjAdProxyInitListener = new AdProxyInitListener() {
                    @Override
                    public void onInitSuccess() {
                        initCsjAD.set(true);
                    }
                };
                AdProxyInitListener gdtADProxyInitListener = new AdProxyInitListener() {
                    @Override
                    public void onInitSuccess() {
                        initGdtAD.set(true);
                    }
                };

                // Each proxy is created only when its channel switch is open; its init flag stays
                // false until the SDK calls onInitSuccess.
                if (YHUtils.isCurrentChannelOpened(this, 10)) {
                    AdProxyManager.createGroMoreProxy(getApplicationContext(), adConfig.gmId, adConfig.gmName, adConfig.gmInterstitial, adConfig.gmInterstitialLand, adConfig.gmBanner, adConfig.gmSplash, adConfig.gmSplashRisk, adConfig.gmNative, adConfig.gmNativeSmall, adConfig.gmNativeMedium, adConfig.gmVideo, adConfig.gmFullscreenVideo, csjAdProxyInitListener);
                }

                if (YHUtils.isCurrentChannelOpened(this, 12)) {
                    AdProxyManager.createGdtProxy(getApplicationContext(), adConfig.gdtId, adConfig.gdtInterstitial, adConfig.gdtBanner, adConfig.gdtSplash, adConfig.gdtSplashRisk, adConfig.gdtNative, adConfig.gdtNativeSmall, adConfig.gdtNativeMedium, adConfig.gdtVideo, adConfig.gdtFullscreenVideo, gdtADProxyInitListener);
                }
            } else {
                // 会员或未到初始化间隔，全面地设置不展示。
                AdProxyManager.setShouldShowBanner(false);
                AdProxyManager.setShouldShowInterstitial(false);
                AdProxyManager.setShouldShowSplash(false);
                AdProxyManager.setShouldShowNative(false);
                AdProxyManager.setShouldShowVideo(false);

                // Nothing is started here, but both flags are set so that code waiting on
                // hasInitAD does not wait for a start-up that will never happen.
                initCsjAD.set(true);
                initGdtAD.set(true);
            }

            //当前渠道未开放，也算初始化完成
            if (!YHUtils.isCurrentChannelOpened(this)) {
                initCsjAD.set(true);
                initGdtAD.set(true);
            }
        }
    }

    /**
     * True once either flag is set, so one successful proxy is enough even if the other never
     * finishes.
     */
    public boolean hasInitAD() {
        return initGdtAD.get() || initCsjAD.get();
    }

    public boolean getInitCsjAD() {
        return initCsjAD.get();
    }

    public boolean getInitGdtAD() {
        return initGdtAD.get();
    }

    // 外部强制读取.so
    static HashMap<String, Boolean> isLibraryLoadedMap = new HashMap<String, Boolean>();

    /**
     * On success, or when already loaded, the library is recorded in isLibraryLoadedMap; if every
     * attempt fails nothing is recorded and the next call tries again, and IO errors are printed
     * and swallowed instead of thrown.
     */
    public static void loadLibrary(String libName) {
        // A library already recorded as loaded returns at once, so repeated calls for the same
        // name are cheap.
        Boolean isLibraryLoaded = isLibraryLoadedMap.get(libName);
        if (isLibraryLoaded != null && isLibraryLoaded) {
            return;
        }

        String[] orderedAbis = {"arm64-v8a", "armeabi-v7a", "armeabi", "x86_64", "x86", "mips64", "mips"};

        try {
            System.loadLibrary(libName);
            isLibraryLoadedMap.put(libName, true);
        } catch (UnsatisfiedLinkError linkError) {
            linkError.printStackTrace();
            YHLog.e("@@@", "loadLibrary: system load error");
            // Fallback example: a device supporting arm64-v8a and armeabi-v7a whose APK holds only
            // lib/armeabi-v7a/libfoo.so skips the missing arm64 entry and loads filesDir/libfoo.so
            // copied from the v7a entry.
            ApplicationInfo appInfo = YHApplication.getCurrentApplication().getApplicationContext().getApplicationInfo();
            String apkPath = appInfo.sourceDir;
            // The same target file is overwritten for each ABI tried, so only the last copied
            // candidate remains in filesDir.
            File outputFile = new File(YHApplication.getCurrentApplication().getApplicationContext().getFilesDir(), "lib" + libName + ".so");
            ZipFile zipFile = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                zipFile = new ZipFile(apkPath);
                // The fallback extracts from the APK's lib/<abi>/ folders in this fixed order,
                // skipping the ABIs the device can't run; each one that has the file is copied to
                // filesDir and loaded from there until one loads.
                for (String abi : orderedAbis) {
                    if (!Arrays.asList(Build.SUPPORTED_ABIS).contains(abi)) continue;

                    ZipEntry zipEntry = zipFile.getEntry("lib/" + abi + "/lib" + libName + ".so");
                    YHLog.e("@@@", "Build.CPU_ABI " + Build.CPU_ABI + ";  Build.CPU_ABI2 " + Build.CPU_ABI2);
                    YHLog.e("@@@", "loadLibrary zipEntry :" + (zipEntry != null ? zipEntry.getName() : null));
                    if (zipEntry != null) {
                        YHLog.e("@@@", "loadLibrary Best ABI:" + abi);
                        is = zipFile.getInputStream(zipEntry);
                        os = new FileOutputStream(outputFile);

                        IOUtils.copyStream(is, os);
                        // The stream is closed before System.load so that the copied file is fully
                        // flushed to disk when the loader reads it.
                        os.close();
                        try {
                            System.load(outputFile.getAbsolutePath());
                            isLibraryLoadedMap.put(libName, true);
                            // Returning here stops the loop at the first ABI that loads; the
                            // finally block still closes the zip and the streams.
                            return;
                        } catch (UnsatisfiedLinkError e) {
                            e.printStackTrace();
                            YHLog.e("@@@", "loadLibrary: find cpu-abi load error");
                        }
                    }
                }
                // Reached when no supported ABI had an entry or every extracted copy failed to
                // load.
                YHLog.e("@@@", "loadLibrary:  No suitable library found!");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Returns null before attachBaseContext has run.
     */
    public static YHApplication getCurrentApplication() {
        return currentApplication;
    }

    public static ExecutorService getExecutorService(){
        return executorService;
    }

    public AdSplashManager getAdSplashManager() {
        return adSplashManager;
    }

    // 配置管理类是否已经就绪
    public boolean configReady() {
        // Becomes true only after a non-null config has arrived and the show flags have been
        // applied.
        return isConfigReady.get();
    }

    /**
     * May be null; callers must check before using it, since the activity can be destroyed at any
     * time.
     */
    public Activity getCsjActivity() {
        return csjActivity;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
