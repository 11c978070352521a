/*
 * Opens a camera chosen by facing on its own HandlerThread, blocking the caller until the open
 * finishes, and shows its preview on a SurfaceHolder handed in from outside rather than on this
 * view's own surface. The constructor opens the camera and registers the view as that holder's
 * callback. Each surfaceChanged call reopens the camera if it is null, picks a preview size from
 * the real screen size, sets the display orientation and starts the preview. stopCamera releases
 * the camera and quits the thread, so the next open starts a new one. cameraId, set by facing,
 * links selection, opening and orientation.
 */
package com.drarazo.transparentwallpaper.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.client.android.camera.CameraConfigurationUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null before a successful open and after stopCamera; surfaceChanged treats null as a request
     * to reopen.
     */
    private Camera camera;
    private List<Camera.Size> mSupportedPreviewSizes;
    private Camera.Size mPreviewSize;
    /**
     * Both are written by initFromCameraParameters and read in surfaceChanged right after.
     */
    Point screenResolution;
    Point cameraResolution;
    private int cameraId;
    private boolean isFront;

    private CameraHandlerThread cameraThread;

    /**
     * The front camera is used only when front is true and one exists, otherwise the first back
     * camera; if neither matches, cameraId keeps its previous value. Example: back at index 0,
     * front at 1 and front true give cameraId 1. Returns null without a camera feature or when the
     * open fails.
     */
    private Camera chooseCamera(boolean front) {
        Camera camera = null;
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // facing() leaves the index of the camera it finds in cameraId.
            if (!(front && facing(Camera.CameraInfo.CAMERA_FACING_FRONT))) {
                facing(Camera.CameraInfo.CAMERA_FACING_BACK);
            }

            camera = waitCamera();
        } else {
            Log.e("CameraSurfaceView", "No camera found!");
        }
        return camera;
    }

    /**
     * Scans from index 0 and stops at the first match, so the lowest matching index wins.
     */
    private boolean facing(int wanted) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == wanted) {
                cameraId = camIdx;
                return true;
            }
        }
        return false;
    }

    // Opens the camera on its own looper thread and blocks the caller until it is done
    class CameraHandlerThread extends HandlerThread {
        Camera camera;
        Handler handler;

        CameraHandlerThread() {
            super("CameraHandlerThread");
            start();
            Looper looper = getLooper();
            handler = new Handler(looper);
        }

        /**
         * Runs on the camera thread; entering the monitor waits until the caller's wait() has
         * released it, so the notify cannot arrive before the wait.
         */
        void notifyCamera() {
            synchronized (this) {
                notify();
            }
        }

        /**
         * The caller must hold this monitor; wait() releases it so the posted open can run and
         * notify. On interrupt it returns camera as it stands.
         */
        Camera waitCamera() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    camera = openCamera();
                    notifyCamera();
                }
            });
            try {
                wait();
            } catch (InterruptedException e) {
                Log.e("CameraHandlerThread", "wait was interrupted");
            }
            return camera;
        }
    }

    /**
     * The thread is created when the camera is opened and quit by stopCamera.
     */
    private Camera waitCamera() {
        if (cameraThread == null) {
            cameraThread = new CameraHandlerThread();
        }
        // Holding the lock before posting the open is what orders the handshake.
        synchronized (cameraThread) {
            return cameraThread.waitCamera();
        }
    }

    /**
     * Runs on the camera thread with cameraId as facing left it; a RuntimeException from
     * Camera.open, such as when the camera is in use, yields null.
     */
    private Camera openCamera() {
        int id = cameraId;
        Camera cam;
        try {
            cam = Camera.open(id);
            Log.e("CameraSurfaceView", "open camera  success");
        } catch (RuntimeException e) {
            Log.e("oldOpenCamera", "failed to open camera" + e.getMessage());
            cam = null;
        }
        return cam;
    }

    /**
     * Examples: a back sensor at 90 with ROTATION_0 gives (90 - 0 + 360) % 360 = 90; a front
     * sensor at 270 with ROTATION_90 gives (360 - (270 + 90) % 360) % 360 = 0.
     */
    public int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;

        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
    }

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * An IOException from reconnect is printed and the preview is not started.
     */
    public void startPreview() {
        if (camera != null) {
            try {
                camera.reconnect();
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If any camera step throws, the error is logged and camera keeps its reference; the thread is
     * quit and nulled regardless.
     */
    public void stopCamera() {
        Log.e("CameraSurfaceView", "stopCamera");
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                Log.e("CameraSurfaceView", "Error stopping camera preview: " + e.getMessage());
            }
        }
        if (cameraThread != null) {
            cameraThread.quit();
            cameraThread = null;
        }
    }

    public void logCamera(Camera camera) {
        Log.e("CameraSurfaceView", "logCamera: ");
    }

    public CameraSurfaceView(Context context, SurfaceHolder surfaceHolder, boolean isFront) {
        this(context);
        this.isFront = isFront;
        camera = chooseCamera(isFront);
        surfaceHolder.addCallback(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("CameraSurfaceView", "surfaceCreated: ");

    }

    /**
     * format, width and height are not read; the wallpaper engines also call this directly once a
     * second.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.e("CameraSurfaceView", "surfaceChanged: ");

        if (camera == null) {
            camera = chooseCamera(isFront);
        }

        if (camera != null) {
            initFromCameraParameters(camera);
            Camera.Parameters changedParameters = camera.getParameters();

            Camera.Size previewSize = changedParameters.getPreviewSize();
            mSupportedPreviewSizes = changedParameters.getSupportedPreviewSizes();
            Log.e("CameraSurfaceView", "getPreviewSize: " + previewSize.width + " " + previewSize.height);

            Log.e("CameraSurfaceView", "Setting preview size: " + cameraResolution);
            // Overrides the current preview size with the one chosen from the swapped screen size.
            changedParameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            int orientation = getDisplayOrientation(getContext(), cameraId);
            Log.e("CameraSurfaceView", "orientation: " + orientation);
            // Orientation and parameters are applied before the display is attached and the
            // preview started; errors from attaching or starting are printed, leaving the camera
            // open without a preview.
            camera.setDisplayOrientation(orientation);
            camera.setParameters(changedParameters);

            try {
                Log.e("CameraSurfaceView", "setPreviewDisplay surfaceHolder " + surfaceHolder.isCreating());
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e("CameraSurfaceView", "surfaceDestroyed: ");
        // Losing the holder's surface releases the camera and quits its thread.
        stopCamera();
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        Log.e("CameraSurfaceView", "Default preview format: " + parameters.getPreviewFormat() + "/" +
                parameters.get("preview-format"));
        int[] screen = QMUIDisplayHelper.getRealScreenSize(getContext());
        // Width and height are swapped for the camera's landscape orientation
        screenResolution = new Point(screen[1], screen[0]);
        Log.e("CameraSurfaceView", "Screen resolution: " + screenResolution);
        // Recomputed on every surfaceChanged; the ZXing helper returns the size as a Point that
        // setPreviewSize receives.
        cameraResolution = CameraConfigurationUtils.findBestPreviewSizeValue(parameters, screenResolution);
        Log.e("CameraSurfaceView", "Camera resolution: " + cameraResolution);
    }
}
