/*
 * Builds a dimmed dialog from its layout and wires two buttons; each button dismisses the dialog
 * before it acts, so the rate button leaves the host activity running while the other button
 * closes it.
 */
package com.welsarex.zen.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.ToastUtils;

/**
 * Asked on leaving the app: rate it in the app market, or exit.
 */
public class ExitRateUsDialog extends Dialog {
    private final Activity activity;

    public ExitRateUsDialog(Activity activity) {
        super(activity, R.style.DimDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_rate_us);
        findViewById(R.id.button_rate).setOnClickListener(v -> {
            dismiss();
            try {
                // The market: URI points at this app's own package; on a device with no app that
                // handles it, ActivityNotFoundException is caught and a short toast is shown
                // instead of a crash.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort(activity, "没有找到应用市场");
            }
        });
        findViewById(R.id.button_no).setOnClickListener(v -> {
            dismiss();
            // Finishing the activity that was passed in, not just the dialog, is what makes this
            // the exit path.
            activity.finish();
        });
    }
}
