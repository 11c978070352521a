/*
 * Stand-in for part of the CSJ (Pangle) / GroMore ad SDK, which is not served: only the members the
 * app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One fetched express ad (banner or native); render() draws it into its view.
 */
public class TTNativeExpressAd {
    private final FrameLayout view;
    private final AdSlot slot;

    TTNativeExpressAd(Context context, AdSlot slot) {
        view = new FrameLayout(context);
        this.slot = slot;
    }

    public FrameLayout getExpressAdView() {
        return view;
    }

    public void render() {
        view.removeAllViews();
        view.addView(Placeholder.view(view.getContext(), slot.expressWidthDp, slot.expressHeightDp > 0 ? slot.expressHeightDp : 80), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
