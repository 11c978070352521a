package com.welsarex.zen.framework.utils;

import android.util.Log;

/**
 * Error-level logging for the framework. The lambda form builds its text only when it is logged.
 */
public class YHLog {
    public static final String TAG = "YHLog";

    public interface Message {
        String get();
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Message message) {
        Log.e(TAG, message.get());
    }
}
