/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A splash: fetched first, then shown for five seconds, counting down each second.
 */
public class SplashAD {
    public static final long SHOW_MILLIS = 5000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean dismissed;

    /**
     * fetchDelay is ignored in this stub; the GDT SDK uses it as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public void fetchAdOnly() {
        PlaceholderAd.reply(() -> {
            if (PlaceholderAd.noFill(posId)) {
                listener.onNoAD(new AdError(AdError.NO_FILL, "no ad for " + posId));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View view = PlaceholderAd.view(context, 0, 0);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PlaceholderAd.reply(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = SHOW_MILLIS; left >= 0; left -= 1000) {
            long millisUntilFinished = left;
            PlaceholderAd.later(() -> tick(millisUntilFinished), SHOW_MILLIS - left);
        }
    }

    private void tick(long millisUntilFinished) {
        if (dismissed) {
            return;
        }
        if (millisUntilFinished > 0) {
            listener.onADTick(millisUntilFinished);
        } else {
            dismissed = true;
            listener.onADDismissed();
        }
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * The listener is ignored in this stub, so no download confirmation is ever asked for, unlike
     * the GDT SDK, which calls it before an ad starts downloading an app.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
