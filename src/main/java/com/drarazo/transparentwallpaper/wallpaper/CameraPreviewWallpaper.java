/*
 * Runs a live wallpaper that opens the default camera and draws its preview straight onto the
 * wallpaper surface, rotated 90 degrees. The engine opens the camera on creation and each time it
 * becomes visible, and releases it when hidden or destroyed. stopCamera nulls the field, so a
 * repeated stop does nothing.
 */
package com.drarazo.transparentwallpaper.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class CameraPreviewWallpaper extends WallpaperService {
    public Engine onCreateEngine() {
        return new PreviewEngine();
    }
    class PreviewEngine extends WallpaperService.Engine implements Camera.PreviewCallback {
        private Camera camera;
        private void startCamera() {
            try {
                // A camera this engine still holds is let go first, so the open below can get it.
                stopCamera();
                // Camera.open() takes the first back-facing camera and returns null if there is
                // none; any failure in this block is printed and leaves the preview off.
                this.camera = Camera.open();
                this.camera.setDisplayOrientation(90);
                this.camera.setPreviewDisplay(getSurfaceHolder());
                this.camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            startCamera();
            // Touch events are enabled here but onTouchEvent only hands them to the superclass.
            setTouchEventsEnabled(true);
        }

        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                startCamera();
            } else {
                stopCamera();
            }
        }

        private void stopCamera() {
            if (this.camera != null) {
                try {
                    this.camera.stopPreview();
                    this.camera.setPreviewCallback(null);
                    this.camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulled even when release threw, so the next startCamera opens the camera afresh.
                this.camera = null;
            }
        }

        public void onDestroy() {
            super.onDestroy();
            stopCamera();
        }

        public void onPreviewFrame(byte[] data, Camera camera) {
            // Hands each frame buffer back to the camera's queue so it can be reused.
            camera.addCallbackBuffer(data);
        }

        public void onTouchEvent(MotionEvent motionEvent) {
            super.onTouchEvent(motionEvent);
        }
    }
}
