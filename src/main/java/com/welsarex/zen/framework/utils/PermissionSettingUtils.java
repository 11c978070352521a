package com.welsarex.zen.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to this app's page in the system settings, where a denied permission can be
 * turned on again.
 */
public class PermissionSettingUtils {
    private final Activity activity;

    private PermissionSettingUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionSettingUtils getInstance(Activity activity) {
        return new PermissionSettingUtils(activity);
    }

    public void goToSetting(String name) {
        ToastUtils.showShort(activity, name + "权限未开启，请在设置中打开");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
