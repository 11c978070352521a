/*
 * Builds icon-and-label rows from ImageSpinnerAdapterItem entries. The entries are either given
 * directly or assembled by getItems from an image TypedArray and a string array. The closed
 * spinner and its drop-down both go through getCustomView. It picks a disabled layout for items
 * whose enabled flag is false and hides the icon when the item has no image.
 */
package com.renrovik.nativeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovik.R;

public class ImageSpinnerAdapter extends ArrayAdapter<ImageSpinnerAdapterItem>
{
    LayoutInflater layoutInflater;

	public ImageSpinnerAdapter(Context context, int images_id, int strings_id)
	{
		super(context, R.layout.image_spinner_item, getItems(context, images_id, strings_id));
		layoutInflater = LayoutInflater.from(context);
	}

	public ImageSpinnerAdapter(Context context, ImageSpinnerAdapterItem[] items)
	{
		super(context, R.layout.image_spinner_item, items);
		layoutInflater = LayoutInflater.from(context);
	}
	
	private static ImageSpinnerAdapterItem[] getItems(Context context, int images_id, int strings_id)
	{
		TypedArray images = null;
		String[] strings = null;

		// A resource that is not found leaves its array null, so the adapter still builds when
		// either array or both are absent.
		try
		{
			images = context.getResources().obtainTypedArray(images_id);
		}
		catch(Resources.NotFoundException exception)
		{
		}

		try
		{
			strings = context.getResources().getStringArray(strings_id);
		}
		catch(Resources.NotFoundException exception)
		{
		}
		
		// The list is as long as the longer array, and the shorter side gets defaults. Example: 3
		// images and 5 strings give 5 items, and the last two have image_id -1 with their strings.
		int count = Math.max(images != null ? images.length() : 0, strings != null ? strings.length : 0);
		ImageSpinnerAdapterItem[] items = new ImageSpinnerAdapterItem[count];
		
		for(int index = 0; index < count; ++index)
		{
			// -1 marks an item with no image, and getCustomView tests image_id >= 0.
			int image_id = -1;
			
			if(images != null && index < images.length())
			{
				image_id = images.getResourceId(index, -1);
			}
			
			String text = "";
			
			if(strings != null && index < strings.length)
			{
				text = strings[index];
			}
			
			items[index] = new ImageSpinnerAdapterItem(image_id, text);
		}
		
		if(images != null)
			images.recycle();
		
		return items;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent)
	{
		// convertView is not reused, so each call inflates a new row from the layout that matches
		// the item's enabled flag.
		View row = layoutInflater.inflate(getItem(position).enabled ? R.layout.image_spinner_item : R.layout.image_spinner_item_disabled, parent, false);
		ImageView icon = row.findViewById(R.id.icon);
		TextView text = row.findViewById(R.id.text);

		if(getItem(position).image_id >= 0)
			icon.setImageResource(getItem(position).image_id);
		// INVISIBLE rather than GONE keeps the icon's space in the row.
		icon.setVisibility(getItem(position).image_id >= 0 ? View.VISIBLE : View.INVISIBLE);
		text.setText(getItem(position).text);
		return row;
	}
}
