/*
 * A plain spinner bound to an int position in the default SharedPreferences, under the key and
 * default from its XML attributes. It is its own selection listener and commits a changed
 * position. While attached it is registered with PreferenceListeners, and it reselects the stored
 * position on attach and on each reported change.
 */
package com.renrovik.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerPreference extends AppCompatSpinner implements SharedPreferences.OnSharedPreferenceChangeListener, android.widget.AdapterView.OnItemSelectedListener
{
	protected String key;
	protected int defaultValue;
	SharedPreferences preferences;
	
	public SpinnerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public SpinnerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public void init(Context context, AttributeSet attrs)
	{
		// get attributes
		TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpinnerPreference, 0, 0);
		
		try
		{
			//handle from attributes specified in xml
			key = a.getString(R.styleable.SpinnerPreference_key);
			defaultValue = a.getInt(R.styleable.SpinnerPreference_defaultValue, 0);
		}
		finally
		{
			a.recycle();
		}
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// This goes through the spinner's own setter, so a later call to setOnItemSelectedListener
		// replaces this listener and preference writes stop.
		setOnItemSelectedListener(this);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		PreferenceListeners.registerListenerForKey(key, this);
		update();
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		PreferenceListeners.unregisterListenerForKey(key, this);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The comparison skips the write when a selection made by update reports the already
		// stored position back here.
		if(position != preferences.getInt(key, defaultValue))
			preferences.edit().putInt(key, position).commit();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		update();
	}
	
	void update()
	{
		// There is no touch guard here, unlike ImageSpinnerPreference. Any selection callback that
		// follows can write a differing position.
		setSelection(preferences.getInt(key, defaultValue));
	}
};
