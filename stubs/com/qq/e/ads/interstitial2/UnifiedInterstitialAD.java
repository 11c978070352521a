/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

/**
 * An interstitial: loaded, then shown in a dialog over the activity until it is tapped away.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.reply(() -> {
            if (PlaceholderAd.noFill(posId)) {
                listener.onNoAD(new AdError(AdError.NO_FILL, "no ad for " + posId));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        View view = PlaceholderAd.view(activity, 300, 300);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
    }
}
