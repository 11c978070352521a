/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The stand-in's answers: a solid block that reads "AD", delivered on the main thread like a
 * network's reply.
 */
public class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * At least widthDp by heightDp (0: no minimum).
     */
    public static TextView view(Context context, int widthDp, int heightDp) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF1565C0);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinWidth((int) (widthDp * density));
        view.setMinHeight((int) (heightDp * density));
        return view;
    }

    public static void reply(Runnable reply) {
        MAIN.post(reply);
    }

    public static void later(Runnable reply, long delayMillis) {
        MAIN.postDelayed(reply, delayMillis);
    }

    public static boolean noFill(String posId) {
        return posId == null || posId.isEmpty();
    }
}
