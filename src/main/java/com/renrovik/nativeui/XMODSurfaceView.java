/*
 * A SurfaceView that passes its holder callbacks, touches, pause and resume, and rotation updates
 * to the one XMODSurface it owns. Every constructor runs init, which initialises Application with
 * the application context and registers that surface as the holder's callback.
 */
package com.renrovik.nativeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.renrovik.application.Application;

public class XMODSurfaceView extends SurfaceView
{
	private XMODSurface surface = new XMODSurface();

	@Override
    public boolean onTouchEvent(MotionEvent event)
	{
        // The surface sees each event before the base class. Returning true regardless of what
        // super returns keeps the rest of the gesture coming to this view.
        surface.onTouch(this, event);
		super.onTouchEvent(event);
		return true;
    }
	
	public XMODSurface getSurface()
	{
		return surface;
	}
	
	public void onPause()
	{
		surface.onPause();
	}
	
	public void onResume()
	{
		// The view's current width and height are passed to the surface before onResume, with a
		// null holder and format 0.
		surface.surfaceChanged(null, 0, this.getWidth(), this.getHeight());
		surface.onResume();
	}
	
	public XMODSurfaceView(Context context)
	{
		super(context);
		init(context);
	}
	
	public XMODSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public XMODSurfaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	void setID(int id)
	{
	}
	
	void init(Context context)
	{
		Application.Init(context.getApplicationContext());
		this.getHolder().addCallback(surface);
	}
	
	public void updateRotation()
	{
		surface.updateRotation();
	}
};
