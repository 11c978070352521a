/*
 * Runs a live wallpaper whose engine hands the wallpaper surface to a CameraSurfaceView and
 * repaints it every 500 ms through a self-reposting Handler task. Creation, surface and visibility
 * callbacks build the renderer if needed and post frameTask; drawFrame redoes surfaceChanged at
 * the renderer's current size and schedules the next run only when a renderer exists and visible
 * is true. Hiding the wallpaper or destroying its surface cancels pending posts and calls
 * stopCamera, while onDestroy does only the superclass work.
 */
package com.drarazo.transparentwallpaper.wallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import com.drarazo.transparentwallpaper.camera.CameraSurfaceView;

public class CameraFrontLiveWallpaper extends WallpaperService {
    public Engine onCreateEngine() {
        return new Engine();
    }
    class Engine extends WallpaperService.Engine {
        private CameraSurfaceView renderer;
        private final Handler handler = new Handler();
        private final Runnable frameTask = new FrameRunnable(this);
        private boolean visible = true;
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // true is the flag the back-camera service passes as false.
            this.renderer = new CameraSurfaceView(CameraFrontLiveWallpaper.this.getApplicationContext(), getSurfaceHolder(), true);
            this.handler.post(this.frameTask);
        }

        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            if (this.renderer == null) {
                this.renderer = new CameraSurfaceView(CameraFrontLiveWallpaper.this.getApplicationContext(), getSurfaceHolder(), true);
            }
            // Extra immediate posts are merged, because drawFrame removes every pending copy
            // before it posts the next one.
            this.handler.post(this.frameTask);
        }

        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            if (this.renderer == null) {
                this.renderer = new CameraSurfaceView(CameraFrontLiveWallpaper.this.getApplicationContext(), getSurfaceHolder(), true);
                // The post happens only when the renderer was built here.
                this.handler.post(this.frameTask);
            }
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (this.visible) {
                this.handler.post(this.frameTask);
                return;
            }
            this.handler.removeCallbacks(this.frameTask);
            this.renderer.stopCamera();
        }

        public void onDestroy() {
            // Cancelling and stopCamera happen only in onVisibilityChanged(false) and
            // onSurfaceDestroyed.
            super.onDestroy();
        }

        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Clearing visible means a drawFrame that still runs will not post again.
            this.visible = false;
            this.handler.removeCallbacks(this.frameTask);
            this.renderer.stopCamera();
        }

        // Redraws the camera frame and reschedules itself every 500 ms while visible
        final void drawFrame() {
            if (this.renderer != null) {
                // The renderer's own width and height are reused, so the redraw keeps the current
                // size.
                this.renderer.surfaceChanged(getSurfaceHolder(), -1, this.renderer.getWidth(), this.renderer.getHeight());
                this.handler.removeCallbacks(this.frameTask);
                // Rescheduling sits inside the renderer check, so with no renderer the chain ends
                // until a callback posts frameTask again.
                if (this.visible) {
                    this.handler.postDelayed(this.frameTask, 500);
                }
            }
        }
        class FrameRunnable implements Runnable {
            final Engine engine;

            FrameRunnable(Engine wallpaperEngine) {
                this.engine = wallpaperEngine;
            }

            public void run() {
                this.engine.drawFrame();
            }
        }
    }
}
