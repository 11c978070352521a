/*
 * A checkbox bound both ways to a boolean in the default SharedPreferences, under the key and
 * default from its XML attributes. Checking or unchecking writes the value with commit. While
 * attached, it is registered with PreferenceListeners for its key and rereads the stored value
 * whenever a change is reported.
 */
package com.renrovik.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckBoxPreference extends AppCompatCheckBox implements SharedPreferences.OnSharedPreferenceChangeListener, androidx.appcompat.widget.AppCompatCheckBox.OnCheckedChangeListener
{
	protected String key;
	protected boolean defaultValue;
	SharedPreferences preferences;
	
	public CheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs)
	{
		// get attributes
		TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckBoxPreference, 0, 0);

		try
		{
			//handle from attributes specified in xml
			key = a.getString(R.styleable.CheckBoxPreference_key);
			defaultValue = a.getBoolean(R.styleable.CheckBoxPreference_defaultValue, false);
		}
		finally
		{
			a.recycle();
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// listen to changes in checkbox
		setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Registers before update, so the box shows the stored value as soon as it appears and
		// hears later changes.
		PreferenceListeners.registerListenerForKey(key, this);
		update();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// setChecked in update also lands here when it changes the state, which writes back the
		// value just read.
		preferences.edit().putBoolean(key, isChecked).commit();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		PreferenceListeners.unregisterListenerForKey(key, this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		update();
	}
	
	void update()
	{
		// Until a value is stored for the key, the XML default decides the state.
		setChecked(preferences.getBoolean(key, defaultValue));
	}
};
