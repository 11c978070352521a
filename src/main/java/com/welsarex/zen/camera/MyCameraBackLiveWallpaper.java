/*
 * Back camera live wallpaper service that takes all behaviour from CameraBackLiveWallpaper2 and
 * only adds logging of creation and destruction under TAG.
 */
package com.welsarex.zen.camera;

import android.util.Log;

import com.drarazo.transparentwallpaper.CameraBackLiveWallpaper2;

public class MyCameraBackLiveWallpaper extends CameraBackLiveWallpaper2 {
    public static final String TAG = "CameraBackWallpaper";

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
