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
    private final int heightDp;

    NativeExpressADView(Context context, ADSize size) {
        super(context);
        heightDp = size.height > 0 ? size.height : 120;
    }

    public void render() {
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), heightDp), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
