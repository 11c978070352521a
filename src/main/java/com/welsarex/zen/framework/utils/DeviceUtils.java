package com.welsarex.zen.framework.utils;

import android.os.Build;

public class DeviceUtils {
    /**
     * The device model, e.g. "V1831A".
     */
    public static String getDevice() {
        return Build.MODEL;
    }
}
