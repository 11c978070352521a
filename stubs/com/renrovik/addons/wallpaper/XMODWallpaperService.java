/*
 * Stand-in for the Java side of the XMOD wallpaper engine, whose native renderer is not to be had:
 * it lets the project's code run and draws a plain frame where the engine would render.
 */
package com.renrovik.addons.wallpaper;

import android.service.wallpaper.WallpaperService;

import com.renrovik.nativeui.PlainFrame;

public class XMODWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new XMODWallpaperEngine();
    }

    public class XMODWallpaperEngine extends Engine {
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                PlainFrame.draw(getSurfaceHolder());
            }
        }
    }
}
