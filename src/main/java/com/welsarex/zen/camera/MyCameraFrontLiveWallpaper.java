/*
 * Front camera live wallpaper service, preselected by MirrorWallpaperFragment, that inherits
 * everything from CameraFrontLiveWallpaper2 and only logs creation and destruction.
 */
package com.welsarex.zen.camera;

import android.util.Log;

import com.drarazo.transparentwallpaper.CameraFrontLiveWallpaper2;

public class MyCameraFrontLiveWallpaper extends CameraFrontLiveWallpaper2 {
    public static final String TAG = "CameraFrontWallpaper";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"onCreate: ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy: ");
    }
}
