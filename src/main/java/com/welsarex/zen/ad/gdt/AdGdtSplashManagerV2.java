/*
 * A singleton that drives one splash-ad request at a time through the SplashAD SDK and relays its
 * callbacks to an AdSplashListenerV2. fetchSplashAD stores the listener, starts a fetch and arms a
 * 10-second timeout on the main thread. onADLoaded hands the caller an AdSplashHolder that later
 * shows the ad inside a given layout. Presentation cancels the timeout, while a failure, click,
 * dismissal or timeout each end in dismiss, which notifies the listener once and clears it so the
 * next fetch can run.
 */
package com.welsarex.zen.ad.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.welsarex.zen.ad.AdConfigUtils;
import com.welsarex.zen.ad.AdSplashHolder;
import com.welsarex.zen.ad.AdSplashListenerV2;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.YHLog;

public class AdGdtSplashManagerV2 implements SplashADListener {

  public static final String TAG = "AdGdtSplashManager@@@";

  private static AdGdtSplashManagerV2 instance = null;

  private SplashAD splashAD;
  /**
   * Non-null while a request is in flight; it serves as the busy flag checked by fetchSplashAD and
   * is cleared only in dismiss.
   */
  public AdSplashListenerV2 listener;
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * A single shared Runnable, so removeCallbacks cancels exactly the timeout that was posted.
   */
  private Runnable timeoutCallback = () -> dismiss();

  private AdGdtSplashManagerV2() {
  }

  public static AdGdtSplashManagerV2 getInstance() {
    // Locking on the class object keeps lazy creation to one instance across threads.
    synchronized (AdGdtSplashManagerV2.class) {
      if (instance == null) {
        instance = new AdGdtSplashManagerV2();
      }
    }
    return instance;
  }

  public void fetchSplashAD(Context context, String posID, AdSplashListenerV2 listener) {
    // A second request made while one is pending is dropped, and its listener gets no callback.
    if (this.listener != null) {
      return;
    }
    this.listener = listener;
    splashAD = new SplashAD(context, posID, this, 0);
    // This only fetches the ad; showing it happens later through the holder's showSplashIn.
    splashAD.fetchAdOnly();
    // give up if the ad isn't presented within 10 s
    handler.postDelayed(timeoutCallback, 10000);
  }

  @Override
  public void onADLoaded(long expireTimestamp) {
    YHLog.e(TAG, "SplashADFetch expireTimestamp: " + expireTimestamp
        + ", eCPMLevel = " + splashAD.getECPMLevel()
        + ", ECPM: " + splashAD.getECPM()
        + ", testExtraInfo:" + splashAD.getExtraInfo().get("mp")
        + ", request_id:" + splashAD.getExtraInfo().get("request_id"));
    // When the helper flag is on, download confirmations are routed to DownloadConfirmHelper's
    // listener.
    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
      splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
    }

    if (listener != null) {
      AdSplashHolder holder = new AdSplashHolder() {
        // Captured when the holder is built, which is when the ad finished loading.
        long createMillis = System.currentTimeMillis();

        @Override
        public boolean isExpired() {
          // Example: a holder checked 61 s after loading has millis 61000 > 60000 and reports
          // expired; at exactly 60000 it is still valid.
          long expiredMillis = 1000 * 60;
          long millis = System.currentTimeMillis() - createMillis;
          YHLog.e("AdSplashHolder expired millis : " + (millis / 1000));
          return millis > expiredMillis;
        }

        @Override
        public void showSplashIn(FrameLayout layout) {
          try {
            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            // Inflated without a parent and then added with MATCH_PARENT params, so the ad fills
            // the given layout.
            View contentView = inflater.inflate(R.layout.splash_gdt_ad, null);
            if (AdConfigUtils.isTransparentSplashLoading()) {
              View logoView = contentView.findViewById(R.id.splash_logo);
              if (logoView != null) {
                logoView.setVisibility(View.GONE);
              }
            }
            ViewGroup container = contentView.findViewById(R.id.splash_container);
            layout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            splashAD.showAd(container);
          } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
              listener.onSplashLoadFail();
            }
            dismiss();
          }
        }
      };
      listener.onSplashLoaded(holder);
    }
  }

  @Override
  public void onADPresent() {
    YHLog.e(TAG, "SplashADPresent");
    // Once the ad is on screen, the 10-second timeout no longer applies.
    handler.removeCallbacks(timeoutCallback);
    if (listener != null) {
      listener.onSplashShow();
    }
  }

  @Override
  public void onADClicked() {
    YHLog.e(TAG, "SplashADClicked");
    // A click also ends the session for the listener.
    dismiss();
  }

  @Override
  public void onADTick(long millisUntilFinished) {
  }

  @Override
  public void onADDismissed() {
    YHLog.e(TAG, "SplashADDismissed");
    dismiss();
  }

  @Override
  public void onNoAD(AdError adError) {
    YHLog.e(TAG, "onNoAD, adError=" + adError.getErrorCode() + " " + adError.getErrorMsg());
    // The failure is reported before dismiss, so the listener receives onSplashLoadFail and then
    // onSplashDismiss.
    if (listener != null) {
      listener.onSplashLoadFail();
    }
    dismiss();
  }

  @Override
  public void onADExposure() {
  }

  private void dismiss() {
    YHLog.e(TAG, "dismiss: ");
    // Repeat calls only log, because the listener is already null after the first one.
    handler.removeCallbacks(timeoutCallback);
    if (listener != null) {
      listener.onSplashDismiss();
      listener = null;
    }
  }
}
