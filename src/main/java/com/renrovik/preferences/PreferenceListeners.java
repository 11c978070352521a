package com.renrovik.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener on the default SharedPreferences that passes each change on to the widgets
 * registered for the changed key.
 */
public class PreferenceListeners {
    private static final Map<String, List<SharedPreferences.OnSharedPreferenceChangeListener>> listeners = new HashMap<>();

    // Held here, because SharedPreferences only keeps weak references to its listeners.
    private static final SharedPreferences.OnSharedPreferenceChangeListener dispatcher = (preferences, key) -> {
        List<SharedPreferences.OnSharedPreferenceChangeListener> forKey = listeners.get(key);
        if (forKey != null) {
            for (SharedPreferences.OnSharedPreferenceChangeListener listener : new ArrayList<>(forKey)) {
                listener.onSharedPreferenceChanged(preferences, key);
            }
        }
    };

    /**
     * The listener is a widget; its context gives the preferences to watch.
     */
    public static void registerListenerForKey(String key, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        List<SharedPreferences.OnSharedPreferenceChangeListener> forKey = listeners.get(key);
        if (forKey == null) {
            forKey = new ArrayList<>();
            listeners.put(key, forKey);
        }
        forKey.add(listener);
        PreferenceManager.getDefaultSharedPreferences(((View) listener).getContext())
                .registerOnSharedPreferenceChangeListener(dispatcher);
    }

    public static void unregisterListenerForKey(String key, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        List<SharedPreferences.OnSharedPreferenceChangeListener> forKey = listeners.get(key);
        if (forKey != null) {
            forKey.remove(listener);
        }
    }
}
