/*
 * An ImageSpinner bound to an int position in the default SharedPreferences. It installs itself as
 * the spinner's real selection listener and keeps any listener given to setOnItemSelectedListener
 * as an external one. Selections are ignored until the first touch. After that, choosing a
 * disabled item, or a rejection from an ImageSpinner.OnItemSelectedListener, restores the stored
 * position; otherwise a changed position is committed. While attached it is registered with
 * PreferenceListeners and reselects the stored position on each change.
 */
package com.renrovik.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renrovik.nativeui.views.ImageSpinner;
import com.renrovik.nativeui.views.ImageSpinnerAdapterItem;

public class ImageSpinnerPreference extends ImageSpinner implements SharedPreferences.OnSharedPreferenceChangeListener, android.widget.AdapterView.OnItemSelectedListener
{
	protected String key;
	protected int defaultValue;
	SharedPreferences preferences;
	AdapterView.OnItemSelectedListener externalOnItemSelectedListener;
	/**
	 * Starts true, so selections made by setup and update neither write nor notify. onTouchEvent
	 * clears it, and nothing shown sets it back afterwards.
	 */
	protected Boolean mDontFireListeners = true;

	public ImageSpinnerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public ImageSpinnerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		// get attributes
		TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageSpinnerPreference, 0, 0);

		try
		{
			//handle from attributes specified in xml
			key = a.getString(R.styleable.ImageSpinnerPreference_key);
			defaultValue = a.getInt(R.styleable.ImageSpinnerPreference_defaultValue, 0);
		}
		finally
		{
			a.recycle();
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		mDontFireListeners = true;
		// super is needed because this class's own setter only stores an external listener.
		super.setOnItemSelectedListener(this);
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
		// ignore selections until the user has touched the spinner
		if(mDontFireListeners)
			return;

		if(externalOnItemSelectedListener != null)
		{
			Log.d("XMOD++", "externalOnItemSelectedListener != null");

			if(externalOnItemSelectedListener instanceof OnItemSelectedListener)
			{
				Log.d("XMOD++", "onItemSelected2");

				// A false return rejects the choice: the stored position is reselected and nothing
				// is written.
				if(!((OnItemSelectedListener)externalOnItemSelectedListener).onItemSelected2(parent, view, position, id))
				{
					setSelection(preferences.getInt(key, defaultValue));
					return;
				}
			}
			// A plain listener hears only of an enabled item; a disabled one is reverted below.
			else if(((ImageSpinnerAdapterItem)getItemAtPosition(position)).enabled)
			{
				externalOnItemSelectedListener.onItemSelected(parent, view, position, id);
			}
		}

		// Also reached after an onItemSelected2 listener accepts, so a disabled item is never
		// stored whichever listener is set.
		if(!((ImageSpinnerAdapterItem)getItemAtPosition(position)).enabled)
		{
			setSelection(preferences.getInt(key, defaultValue));
			return;
		}

		// An unchanged position skips the commit, so reselecting the stored value causes no write.
		if(position != preferences.getInt(key, defaultValue))
			preferences.edit().putInt(key, position).commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		if(externalOnItemSelectedListener != null)
			externalOnItemSelectedListener.onNothingSelected(parent);	
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		update();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch, even one that does not open the list, enables selection handling for the rest
		// of the view's life.
		mDontFireListeners = false;
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l)
	{
		this.externalOnItemSelectedListener = l;
	}

	public void setOnItemSelectedListener(ImageSpinner.OnItemSelectedListener l)
	{
		this.externalOnItemSelectedListener = l;
	}

	public void update()
	{
		// The false argument selects without animation.
		setSelection(preferences.getInt(key, defaultValue), false);
	}
};
