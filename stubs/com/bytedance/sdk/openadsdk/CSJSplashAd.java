/*
 * Stand-in for part of the CSJ (Pangle) / GroMore ad SDK, which is not served: only the members the
 * app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A rendered splash: shown for five seconds, then closed as a finished countdown (close type 2).
 */
public class CSJSplashAd {
    public static final long SHOW_MILLIS = 5000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View splashView;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        splashView = Placeholder.view(context, 0, 0);
        splashView.setOnClickListener(v -> listener.onSplashAdClick(this));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Placeholder.reply(() -> listener.onSplashAdShow(this));
        Placeholder.later(() -> {
            if (!closed) {
                closed = true;
                listener.onSplashAdClose(this, 2);
            }
        }, SHOW_MILLIS);
    }

    public View getSplashView() {
        return splashView;
    }
}
