/*
 * Registers a live wallpaper service whose onCreateEngine returns the inner Engine. After its
 * superclass setup, the engine loads the "Earth" library through Application.LoadLibrary. When the
 * wallpaper turns visible, the superclass call is made again once if it throws, and a second throw
 * propagates. When it is hidden, the call is made once.
 */
package com.welsarex.zen.camera;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renrovik.addons.wallpaper.XMODWallpaperService;
import com.renrovik.application.Application;

public class Wallpaper extends XMODWallpaperService {

    public class Engine extends XMODWallpaperService.XMODWallpaperEngine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Runs after super.onCreate, so the library loads only once the base engine is set up.
            Application.LoadLibrary(getApplicationContext(), "Earth");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                try {
                    super.onVisibilityChanged(visible);
                } catch (Throwable t) {
                    // The retry repeats the same call without a guard, so a second failure leaves
                    // this method.
                    super.onVisibilityChanged(visible);
                }
            } else {
                super.onVisibilityChanged(visible);
            }
        }
    }


    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new Engine();
    }
}
