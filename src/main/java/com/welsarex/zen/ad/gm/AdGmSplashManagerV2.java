/*
 * Fetches a CSJ splash ad through TTAdSdk, sized to the full screen, and gives the caller an
 * AdSplashHolder once the ad has rendered. The caller then calls showSplashIn on that holder,
 * which inflates the splash layout, attaches the ad view and routes its show, click and close
 * events back here. Load failures, render failures, unknown close types and exceptions all go
 * through onSplashFail, which reports the failure and then dismisses. A main-looper handler
 * carries both the 10 s timer and a delayed second removal of the ad's container after a click or
 * close.
 */
package com.welsarex.zen.ad.gm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welsarex.zen.ad.AdConfigUtils;
import com.welsarex.zen.ad.AdSplashHolder;
import com.welsarex.zen.ad.AdSplashListenerV2;
import com.welsarex.zen.ad.AdUtils;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.UIUtils;
import com.welsarex.zen.framework.utils.YHLog;

/**
 * Keeps at most one CSJ splash request alive. A non-null listener means a fetch is in progress.
 * Only onSplashDismiss clears it, and every path ends there: close, click, failure, exception or
 * a splash not shown within 10 s.
 */
public class AdGmSplashManagerV2 {

    public static final String TAG = "AdGmSplashManagerV2@@@";

    /**
     * Passed to loadSplashAd as its timeout argument. It is separate from the 10 s timer, which
     * also covers the time until the ad is shown.
     */
    private static final int AD_TIME_OUT = 4000;

    public AdSplashListenerV2 listener;

    /**
     * Created lazily by getInstance and held in a static field, so every caller shares the same
     * listener and timer.
     */
    private static AdGmSplashManagerV2 instance;

    private TTAdNative mTTAdNative;

    private CSJSplashAd mSplashAdCache;

    private boolean mIsHalfSize;

    /**
     * Bound to the main looper, so the timeout and the delayed container removal run on the UI
     * thread whatever thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One Runnable instance is reused so that removeCallbacks can find and cancel whatever timer
     * is pending.
     */
    private Runnable timeoutCallback = () -> {
        YHLog.e("AdGmSplashManagerV2 timeoutCallback");
        onSplashDismiss();
    };

    private AdGmSplashManagerV2() {
    }

    /**
     * Locking on the class makes concurrent first calls create only one instance. Later calls
     * still take the lock before returning it.
     */
    public static AdGmSplashManagerV2 getInstance() {
        synchronized (AdGmSplashManagerV2.class) {
            if (instance == null) {
                instance = new AdGmSplashManagerV2();
            }
        }
        return instance;
    }

    /**
     * A second call while a request is active returns at once, so its listener never gets any
     * callback. Otherwise the new listener is stored and the timer restarted before the SDK load
     * begins, so even a load that never calls back ends in onSplashDismiss.
     */
    public void fetchSplashAD(final Context context, String codeId, final AdSplashListenerV2 listener) {
        YHLog.e("csj fetchSplashAD: ");

        if (this.listener != null) {
            return;
        }

        this.listener = listener;
        // give up if the ad isn't shown within 10 s; a replaced request's timer goes
        handler.removeCallbacks(timeoutCallback);
        handler.postDelayed(timeoutCallback, 10000);

        // The express view size is given in dp: the screen width in dp, and the pixel height
        // converted with px2dip. The image size is given in raw pixels.
        float width = UIUtils.getScreenWidthDp(context);
        int intWidth = UIUtils.getScreenWidthInPx(context);
        int intHeight = UIUtils.getScreenHeight(context);
        float height = UIUtils.px2dip(context, intHeight);

        mIsHalfSize = AdUtils.isSplashHalfSize();
        // A new TTAdNative is created from the given context on every fetch.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width,
                height).setImageAcceptedSize(intWidth, intHeight).build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // Only logged; the ad is passed on at render success, not at load success.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                YHLog.e(TAG, "onSplashLoadSuccess: ");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                YHLog.e(TAG, "onSplashLoadFail: " + error.getCode() + error.getMsg());
                onSplashFail();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                YHLog.e(TAG, "onSplashRenderSuccess: ");
                showSplashAd(csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                YHLog.e(TAG, "onSplashRenderFail: " + error.getCode() + error.getMsg());
                onSplashFail();
            }
        }, AD_TIME_OUT);
    }

    /**
     * When the listener is already null, for instance after the timer fired, the rendered ad is
     * dropped and no holder is created.
     */
    private void showSplashAd(final CSJSplashAd splashAd) {
        if (listener != null) {
            listener.onSplashLoaded(new AdSplashHolder() {

                // Set when the holder is created, at render success, and used as the base time for
                // isExpired.
                long createMillis = System.currentTimeMillis();
                boolean isShown = false;

                // Expiry is strict: at 60000 ms the holder is still valid and at 60001 ms it is
                // expired. The log prints whole seconds, so 59999 ms logs as 59.
                @Override
                public boolean isExpired() {
                    long deltaMillis = System.currentTimeMillis() - createMillis;
                    YHLog.e("AdSplashHolder expired millis : " + deltaMillis / 1000);

                    // 缓存时间超过60秒就算过期
                    return deltaMillis > 60 * 1000;
                }

                @Override
                public void showSplashIn(FrameLayout frameLayout) {
                    try {
                        // Inflated with no parent and then added with explicit match-parent
                        // params, so the layout fills the frame whatever its root declares.
                        View view = LayoutInflater.from(frameLayout.getContext())
                                .inflate(R.layout.splash_csj_ad, null);
                        frameLayout.addView(view, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        if (AdConfigUtils.isTransparentSplashLoading()) {
                            View logo = view.findViewById(R.id.splash_logo);
                            if (logo != null) {
                                logo.setVisibility(View.GONE);
                            }
                        }

                        ViewGroup splashContainer = view.findViewById(R.id.splash_container);

                        // The listener is set before showSplashView, so events raised while the
                        // view is being shown still reach this holder.
                        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                YHLog.e(TAG, "onAdShow");
                                isShown = true;
                                onSplashShow();
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                YHLog.e(TAG, "onAdClicked isShown = " + isShown);
                                if (isShown) {
                                    onSplashDismiss();
                                }

                                removeAdContainerAgain(csjSplashAd);
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                                // Close types 1 to 4 end normally in onSplashDismiss. Any other
                                // value is reported as a failure and returns before the container
                                // removal is scheduled.
                                if (closeType == 1) {
                                    YHLog.e(TAG, "开屏广告点击跳过 ");
                                } else if (closeType == 2) {
                                    YHLog.e(TAG, "开屏广告点击倒计时结束 ");
                                } else if (closeType == 3) {
                                    YHLog.e(TAG, "点击跳转 ");
                                } else if (closeType == 4) {
                                    YHLog.e(TAG, "视频播放完成");
                                } else {
                                    YHLog.e(TAG, "未知错误 ");
                                    onSplashFail();
                                    return;
                                }
                                onSplashDismiss();

                                removeAdContainerAgain(csjSplashAd);
                            }
                        });

                        splashAd.showSplashView(splashContainer);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSplashFail();
                    }
                }
            });
        }
    }

    /**
     * Cancels the timer, so once the ad is up only a click, a close or a failure ends the request.
     */
    private void onSplashShow() {
        handler.removeCallbacks(timeoutCallback);
        if (listener != null) {
            listener.onSplashShow();
        }
    }

    /**
     * The failure callback must come before onSplashDismiss, because onSplashDismiss sets the
     * listener to null.
     */
    private void onSplashFail() {
        if (listener != null) {
            listener.onSplashLoadFail();
        }

        onSplashDismiss();
    }

    /**
     * A second call finds the listener null and only cancels the timer again, so the caller gets
     * onSplashDismiss at most once per request.
     */
    private void onSplashDismiss() {
        YHLog.e(TAG, "onSplashDismiss: listener " + listener);
        handler.removeCallbacks(timeoutCallback);

        if (listener != null) {
            listener.onSplashDismiss();
            listener = null;
        }

        if (mSplashAdCache != null) {
            mSplashAdCache = null;
        }
    }

    /**
     * Runs 100 ms later and only if the splash view is still shown. It walks up from the ad view
     * through its FrameLayout and the next container to a third ancestor, and removes that
     * ancestor from its own parent when its id is frame_layout. A missing ancestor ends the walk,
     * and exceptions from the casts or the removal are caught and printed.
     */
    private void removeAdContainerAgain(final CSJSplashAd csjSplashAd) {
        if (csjSplashAd == null) {
            return;
        }

        handler.postDelayed(() -> {
            try {
                final View splashView = csjSplashAd.getSplashView();

                if (splashView != null && splashView.isShown()) {
                    YHLog.e(() -> "removeAdContainerAgain  splashView:" + splashView);

                    FrameLayout frameLayout = (FrameLayout) splashView.getParent();
                    if (frameLayout != null) {
                        ViewGroup container = (ViewGroup) frameLayout.getParent();
                        if (container != null) {
                            ViewGroup parent = (ViewGroup) container.getParent();
                            if (parent != null) {
                                if (parent.getId() == R.id.frame_layout) {
                                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                                    grandParent.removeView(parent);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 100);
    }

}
