/*
 * Stand-in for part of the CSJ (Pangle) / GroMore ad SDK, which is not served: only the members the
 * app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.bytedance.sdk.openadsdk;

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
class Placeholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * At least widthDp by heightDp (0: no minimum).
     */
    static TextView view(Context context, float widthDp, float heightDp) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE65100);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinWidth((int) (widthDp * density));
        view.setMinHeight((int) (heightDp * density));
        return view;
    }

    static void reply(Runnable reply) {
        MAIN.post(reply);
    }

    static void later(Runnable reply, long delayMillis) {
        MAIN.postDelayed(reply, delayMillis);
    }

    static boolean noFill(String id) {
        return id == null || id.isEmpty();
    }
}
