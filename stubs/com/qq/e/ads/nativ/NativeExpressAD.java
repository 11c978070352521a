/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        PlaceholderAd.reply(() -> {
            if (PlaceholderAd.noFill(posId)) {
                listener.onNoAD(new AdError(AdError.NO_FILL, "no ad for " + posId));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, size));
            }
            listener.onADLoaded(views);
        });
    }
}
