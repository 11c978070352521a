/*
 * A seek bar bound to a float in the default SharedPreferences. It maps integer progress 0..max
 * onto the minValue..maxValue range from its XML attributes. User drags write the mapped float
 * with commit. update maps the stored float back to progress and runs on attach and whenever
 * PreferenceListeners reports a change. Because the view stays its own real listener, a listener
 * set through setOnSeekBarChangeListener receives every progress change.
 */
package com.renrovik.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBarPreference extends AppCompatSeekBar implements SharedPreferences.OnSharedPreferenceChangeListener, SeekBar.OnSeekBarChangeListener
{
	protected String key;
	protected float defaultValue;
	protected float minValue;
	/**
	 * The width of the range, shared by the write in onProgressChanged and the read in update.
	 */
	protected float maxValueMinusMinValue;
	SharedPreferences preferences;
	protected SeekBar.OnSeekBarChangeListener mUserSeekBarChangeListener;
	
	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public float getValue()
	{
		return preferences.getFloat(key, defaultValue);
	}

	public void init(Context context, AttributeSet attrs)
	{
		// get attributes
		TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeekBarPreference, 0, 0);

		try
		{
			//handle from attributes specified in xml
			key = a.getString(R.styleable.SeekBarPreference_key);
			defaultValue = a.getFloat(R.styleable.SeekBarPreference_defaultValue, 0.0f);
			minValue = a.getFloat(R.styleable.SeekBarPreference_minValue, 0.0f);
			maxValueMinusMinValue = a.getFloat(R.styleable.SeekBarPreference_maxValue, 1.0f) - minValue;
			// steps becomes the bar's max progress, so the range is split into that many equal
			// steps; the default is 1000.
			setMax(a.getInteger(R.styleable.SeekBarPreference_steps, 1000));
		}
		finally
		{
			a.recycle();
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// listen to changes in seekbar
		super.setOnSeekBarChangeListener(this);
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
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		//always notify listeners even when !fromUser
		if(fromUser)
		{
			// Example: progress 250 of max 1000, with min 0.5 and max 2.5, stores 0.25 * 2.0 + 0.5
			// = 1.0.
			preferences.edit().putFloat(key, (progress / (float)getMax()) * maxValueMinusMinValue + minValue).commit();
		}
		
		if(mUserSeekBarChangeListener != null)
		{
			mUserSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		update();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l)
	{
		mUserSeekBarChangeListener = l;
	}
	
	void update()
	{
		// This is the inverse of the write: a stored 1.0 with the same range gives (1.0 - 0.5) /
		// 2.0 * 1000 = 250. The int cast truncates toward zero. setProgress reports fromUser as
		// false, so this does not write back.
		setProgress((int)((preferences.getFloat(key, defaultValue) - minValue) / maxValueMinusMinValue * getMax()));
	}
};
