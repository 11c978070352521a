/*
 * Stand-in for the QQ open SDK, which is not served: only the members the app calls. It hands the
 * share to the QQ app as plain text, and answers onError where QQ is not installed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, params.getString("title") + "\n" + params.getString("summary")));
            listener.onComplete(null);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", e.toString()));
        }
    }
}
