/*
 * Keeps one token string under a fixed key in a private SharedPreferences file. saveToken writes
 * it, getToken reads it or returns null, isLoggedIn treats a missing or empty value as logged out,
 * and clearToken removes it. Each call reopens the file through the application context, so the
 * class holds no state.
 */
package com.zallanor.member.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the login token the member server gave; ApiClient sends it with every call.
 */
public class TokenManager {
    private static final String PREF_NAME = "token_prefs";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background, but a getToken right after it already sees the
        // new value.
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static void clearToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }
}
