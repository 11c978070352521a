/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlaceholderAd;

/**
 * One fetched native ad; render() draws it.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;

    NativeExpressADView(Context context, ADSize size) {
        super(context);
        this.size = size;
    }

    public void render() {
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), size.width, size.height > 0 ? size.height : 80), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
