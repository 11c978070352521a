/*
 * Wraps one private SharedPreferences file behind a lazily created singleton that converts between
 * boxed values and typed preference calls. init must run before get, put or clear, which throw a
 * RuntimeException while prefs is null; contains returns false instead. get chooses a typed getter
 * by the requested class, and put chooses a typed setter by the value's runtime class, both
 * covering String, Boolean, Float, Integer and Long.
 */
package com.drarazo.transparentwallpaper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作类，使用前需先调用getInstance().init()
 */
public class PreferenceStore {
    private static final String FILE_NAME = "transparentwallpaper";

    private SharedPreferences prefs;

    private static PreferenceStore instance;

    private PreferenceStore() {
    }

    /**
     * Lazily creates the single instance; init must run before get, put or clear, which throw
     * otherwise.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public Object get(String key, Class clazz) {
        if (prefs == null)
            throw new RuntimeException("Please int Shared Preferences first!");
        // A missing key returns that type's zero value (empty string, false, 0.0f, 0 or 0L); any
        // other class yields null, which throws a NullPointerException if a caller unboxes it.
        if (clazz == String.class)
            return prefs.getString(key, "");
        else if (clazz == Boolean.class)
            return prefs.getBoolean(key, false);
        else if (clazz == Float.class)
            return prefs.getFloat(key, 0.0f);
        else if (clazz == Integer.class)
            return prefs.getInt(key, 0);
        else if (clazz == Long.class)
            return prefs.getLong(key, 0L);
        return null;
    }

    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    public void clear() {
        if (prefs == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        // apply clears the in-memory values at once and writes the file in the background.
        prefs.edit().clear().apply();
    }

    public void init(Context context) {
        // Calling init again just reopens the same named file; MODE_PRIVATE limits it to this app.
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        if (prefs == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        SharedPreferences.Editor editor = prefs.edit();
        // A value of any other type, null included, matches no branch, so apply commits an empty
        // edit and the key keeps its old value.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public boolean contains(String key) {
        return prefs != null && prefs.contains(key);
    }

}
