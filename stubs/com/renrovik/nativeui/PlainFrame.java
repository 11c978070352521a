/*
 * Stand-in for the Java side of the XMOD wallpaper engine, whose native renderer is not to be had:
 * it lets the project's code run and draws a plain frame where the engine would render.
 */
package com.renrovik.nativeui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * What the stand-in draws instead of a rendered scene: the surface filled with one colour.
 */
public class PlainFrame {
    public static final int COLOR = 0xFF0B1A3A;

    public static void draw(SurfaceHolder holder) {
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(COLOR);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
