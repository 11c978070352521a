/*
 * Stand-in for the Java side of the XMOD wallpaper engine, whose native renderer is not to be had:
 * it lets the project's code run and draws a plain frame where the engine would render.
 */
package com.renrovik.nativeui;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * The engine's view of one surface: it draws the plain frame whenever the surface changes while it
 * runs.
 */
public class XMODSurface implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private boolean paused;

    /**
     * Picks the scene to render; the plain frame is the same for every scene.
     */
    public void setID(int id) {
    }

    public void onTouch(View view, MotionEvent event) {
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        PlainFrame.draw(holder);
    }

    public void updateRotation() {
        PlainFrame.draw(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder != null) {
            this.holder = holder;
        }
        if (!paused) {
            PlainFrame.draw(this.holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }
}
