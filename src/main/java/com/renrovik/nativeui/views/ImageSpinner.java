/*
 * A spinner whose adapter is built from two resource ids in its XML attributes: an image array and
 * a string array, paired by index in ImageSpinnerAdapter. It also declares a listener whose
 * onItemSelected2 returns a boolean, which ImageSpinnerPreference uses to let a listener reject a
 * selection.
 */
package com.renrovik.nativeui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.renrovik.R;

public class ImageSpinner extends AppCompatSpinner
{
    public interface OnItemSelectedListener extends AdapterView.OnItemSelectedListener
	{
		public boolean onItemSelected2(AdapterView<?> parent, View v, int position, long id);
	}
	
	public ImageSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public ImageSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		// get attributes
		TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageSpinner, 0, 0);

		try
		{
			if(!this.isInEditMode())
			{
				// A missing attribute gives id 0. getItems then catches the lookup failure and
				// fills that half of every item with defaults.
				ImageSpinnerAdapter adapter = new ImageSpinnerAdapter(context, a.getResourceId(R.styleable.ImageSpinner_images, 0), a.getResourceId(R.styleable.ImageSpinner_strings, 0));
				setAdapter(adapter);
			}
		}
		finally
		{
			a.recycle();
		}
	}
	
	@Override
	public void setSelection(int position)
	{
		super.setSelection(position);
	}
}
