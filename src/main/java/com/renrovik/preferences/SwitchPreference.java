/*
 * A switch widget that mirrors one boolean entry in the app's default SharedPreferences. Layout
 * attributes supply the preference key and a fallback value, and each toggle writes the new state
 * back with a synchronous commit. While attached, the view is registered with PreferenceListeners
 * under its key, so outside changes make it re-read the stored value. It therefore follows the
 * stored value only between onAttachedToWindow and onDetachedFromWindow.
 */
package com.renrovik.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchPreference extends SwitchCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        CompoundButton.OnCheckedChangeListener {
    protected String key;
    protected boolean defaultValue;

    SharedPreferences preferences;


    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        // Reads the key and default from the CheckBoxPreference styleable; a missing key attribute
        // gives null and a missing default gives false.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckBoxPreference, 0, 0);

        try {
            key = a.getString(R.styleable.CheckBoxPreference_key);
            defaultValue = a.getBoolean(R.styleable.CheckBoxPreference_defaultValue, false);
        } finally {
            a.recycle();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The view listens to itself, so every setChecked call, including the one in update(),
        // also writes the value back to preferences.
        this.setOnCheckedChangeListener(this);
    }

    /**
     * Changes only the fallback used by later update() calls; the stored value and checked state
     * stay as they are until then.
     */
    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PreferenceListeners.registerListenerForKey(this.key, this);
        // Re-reads on attach because changes made while detached were not delivered to this view.
        update();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Skipped in the layout editor, so previews never write to preferences.
        if (!this.isInEditMode())
            this.preferences.edit().putBoolean(this.key, isChecked).commit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceListeners.unregisterListenerForKey(this.key, this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key argument is not checked; every callback re-reads this view's own key.
        update();
    }

    void update() {
        this.setChecked(this.preferences.getBoolean(this.key, this.defaultValue));
    }
}
