/*
 * Provides a live wallpaper whose engine shows the back camera preview on the wallpaper's
 * SurfaceHolder through a CameraSurfaceView. A Handler drives refreshTask, which re-runs the
 * view's surfaceChanged once a second while isVisible is true, reopening a released camera and
 * restarting the preview. Hiding the wallpaper cancels the loop and releases the camera, and
 * showing it again restarts the loop. Destroying the surface clears isVisible so the loop stops
 * rescheduling. In preview mode, becoming visible instead resets the app's MainTabActivity task
 * and reopens the live wallpaper chooser.
 */
package com.drarazo.transparentwallpaper;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.drarazo.transparentwallpaper.camera.CameraSurfaceView;
import com.welsarex.zen.camera.MainTabActivity;
import com.welsarex.zen.camera.MyCameraBackLiveWallpaper;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.YHUtils;

import java.util.List;

public class CameraBackLiveWallpaper2 extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraBackLiveWallpaperEngine();
    }


    class CameraBackLiveWallpaperEngine extends WallpaperService.Engine {
        /**
         * The no-argument constructor binds it to the looper of the thread that builds the engine;
         * every post and cancel of refreshTask goes through it.
         */
        private final Handler handler;
        private CameraSurfaceView cameraView;
        private final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshPreview();
            }
        };
        private boolean isVisible = true;

        private CameraBackLiveWallpaperEngine() {
            handler = new Handler();
        }

        /**
         * CameraSurfaceView.surfaceChanged ignores the format -1 and the size passed here; it
         * reopens the camera if it is null, reapplies the parameters and restarts the preview.
         */
        private void refreshPreview() {
            if (cameraView != null) {
                SurfaceHolder surfaceHolder = getSurfaceHolder();
                int width = cameraView.getWidth();
                int height = cameraView.getHeight();
                cameraView.surfaceChanged(surfaceHolder, -1, width, height);

                // Cancelling first keeps at most one refresh pending, even when this run came from
                // handler.post while a delayed copy was queued.
                handler.removeCallbacks(refreshTask);
                if (isVisible) {
                    handler.postDelayed(refreshTask, 1000);
                }
            }

        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Log.e("BackWallpaper", "onCreate: ");
            // Passing false selects the back camera; the constructor opens it at once, blocking
            // until the camera thread returns, and registers the view on this holder.
            cameraView = new CameraSurfaceView(CameraBackLiveWallpaper2.this.getApplicationContext(), surfaceHolder, false);
            handler.postDelayed(refreshTask, 1000);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancel before releasing so a queued refresh cannot reopen the camera afterwards.
            handler.removeCallbacks(refreshTask);
            cameraView.stopCamera();
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.e("BackWallpaper", "surfaceChanged: width " + width + " height " + height);

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.e("BackWallpaper", "onSurfaceCreated: ");
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Ends the loop even if a refresh is already running.
            isVisible = false;
            handler.removeCallbacks(refreshTask);
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            Log.e("BackWallpaper", "onSurfaceRedrawNeeded: ");
        }

        /**
         * Never reset, so calls one to three return early and the fourth and every later call is
         * handled.
         */
        int flag = 0;

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The first few visibility callbacks are ignored
            ++flag;
            if(flag <= 3)
                return;

            Log.e("BackWallpaper", "onVisibilityChanged: " + visible);
            isVisible = visible;
            if (visible) {
                // When the preview becomes visible again and the app's first task is rooted at
                // MainTabActivity, that task is removed. The activity is restarted without
                // animation, and the live wallpaper chooser for MyCameraBackLiveWallpaper reopens
                // with the wallpaper request code.
                if (isPreview()) {

                    ActivityManager am = (ActivityManager) CameraBackLiveWallpaper2.this.getSystemService(Context.ACTIVITY_SERVICE);
                    if (YHUtils.isMOrHigher()) {
                        List<ActivityManager.AppTask> list = am.getAppTasks();
                        // With no tasks, or a task without a baseActivity, nothing happens.
                        if (list.size() > 0) {
                            ActivityManager.AppTask currentTask = list.get(0);

                            if (currentTask.getTaskInfo().baseActivity != null) {
                                String baseActivity = currentTask.getTaskInfo().baseActivity.getClassName();
                                Log.e("BackWallpaper", "am.getAppTasks().get(0).baseActivity: " + baseActivity);
                                if (MainTabActivity.class.getName().equals(baseActivity)) {
                                    currentTask.finishAndRemoveTask();

                                    // If sActivity is null the task is still removed but nothing
                                    // is restarted; any exception here is printed and dropped.
                                    try {
                                        if (MainTabActivity.sActivity != null) {
                                            MainTabActivity.sActivity.startActivity(new Intent(MainTabActivity.sActivity, MainTabActivity.class));
                                            MainTabActivity.sActivity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                                            Intent intent = new Intent();
                                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), MyCameraBackLiveWallpaper.class.getCanonicalName()));
                                            MainTabActivity.sActivity.startActivityForResult(intent, MainTabActivity.CAMERA_WALLPAPER_REQUEST_CODE);
                                            MainTabActivity.camera_wallpaper_is_set = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Resumes refreshing at once; because hiding released the camera, the next
                    // surfaceChanged reopens it.
                    handler.post(refreshTask);
                }
            } else {
                // Releasing the camera here also quits its thread.
                handler.removeCallbacks(refreshTask);
                cameraView.stopCamera();
            }
        }
    }
}
