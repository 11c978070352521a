/*
 * Hosts the main screen: onCreate makes the status bar translucent, loads MainFragment into the
 * fragment container and builds four animated background contour layers sized to the real screen.
 * Calls to startContourViewAnimation morph one layer from its begin shape toward its end shape, or
 * back again on return. A ContourViewAnimation runnable drives each morph and reposts itself on
 * the view every frame. After the splash, ads wait until the application's init flag clears, and a
 * native ad can be preloaded into a cache exposed through RenderNativeAndReload. Back presses
 * first pop the fragment back stack, reversing the morph, then may show a rating dialog or finish.
 */
package com.welsarex.zen.camera;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarazo.transscreen1.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.welsarex.zen.ad.AdBannerListener;
import com.welsarex.zen.ad.AdClick;
import com.welsarex.zen.ad.AdNativeListener;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.ad.AdRender;
import com.welsarex.zen.ad.WaitForRunTask;
import com.welsarex.zen.framework.app.RequestPermissionActivity;
import com.welsarex.zen.framework.app.YHApplication;
import com.welsarex.zen.framework.ui.dialog.ExitRateUsDialog;
import com.welsarex.zen.framework.ui.views.ContourView;
import com.welsarex.zen.framework.utils.PermissionSettingUtils;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.ToastUtils;
import com.welsarex.zen.framework.utils.YHLog;
import com.welsarex.zen.framework.utils.YHUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends RequestPermissionActivity  implements
        RenderNativeAndReload {
    /**
     * Static handle set in onCreate and cleared in onDestroy, so it is null whenever no instance
     * is alive and readers must check for null.
     */
    public static MainTabActivity sActivity;

    FragmentManager mFragmentManager;
    FrameLayout mFragmentContainer;
    /**
     * Launch count read in onCreate; onBackPressed shows the exit rating dialog only when it
     * equals 2 or 5.
     */
    int appLoadCount;

    /**
     * Length in milliseconds of every contour morph, passed as ContourViewAnimation's duration.
     */
    public static final long TRANSITION_DURATION = 600;

    private ContourView contour_view;
    /**
     * One point array per contour layer giving its resting shape; index i of beginPointsList,
     * endPointsList and currPointsList describes the same layer, and paired arrays must have equal
     * lengths because updatePoints walks them with one index.
     */
    private List<Point[]> beginPointsList;
    private List<Point[]> endPointsList;
    /**
     * Working copies of the begin shapes; updatePoints writes interpolated coordinates into these
     * Point objects in place.
     */
    private List<Point[]> currPointsList;
    /**
     * Ordered shader4, shader3, shader2, shader1; the whole array goes to the view when all layers
     * are drawn, while a single morph uses shaders[currAnimPointsIndex], so index 0 pairs with
     * shader4.
     */
    private Shader[] shaders;
    /**
     * The latest morph; its stop flag and runDuration let the next startContourViewAnimation call
     * interrupt it and start from matching progress.
     */
    private ContourViewAnimation contourViewAnimation;

    /**
     * 单位时间的点移动插值分数
     */
    private Interpolator interpolator;

    /**
     * Previous and current layer indexes: a forward morph resets the previous layer to its begin
     * shape and animates the current one.
     */
    private int lastAnimPointsIndex;
    private int currAnimPointsIndex;

    /**
     * Set to false when the live wallpaper chooser is launched and back to true when
     * onActivityResult gets RESULT_OK for CAMERA_WALLPAPER_REQUEST_CODE.
     */
    public static boolean camera_wallpaper_is_set = true;

    /**
     * Request code used by MirrorWallpaperFragment's startActivityForResult and matched in
     * onActivityResult.
     */
    public static final int CAMERA_WALLPAPER_REQUEST_CODE = 1001;

    static public int adFlag = 0;

    public MainTabActivity(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sActivity = this;
        QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        setContentView(R.layout.activity_main);
        contour_view = findViewById(R.id.contour_view);


        mFragmentContainer = findViewById(R.id.fragment_container);
        mFragmentManager = getSupportFragmentManager();

        // Real screen size in pixels including system bars, so the contours cover the whole
        // translucent area; index 0 is width, index 1 height.
        int[] screenSize = QMUIDisplayHelper.getRealScreenSize(this);
        // Must run before any startContourViewAnimation call, which reads currPointsList.
        initContourView(screenSize[0],screenSize[1]);

        loadInitialFragment();

        appLoadCount = YHUtils.getAppLoadCount(this, true);
    }

    @Override
    public void onSplashDismiss() {
        // Defers the ads through WaitForRunTask, whose wait condition is true while the
        // application's getInitGdtAD flag is set and whose delay is 1000 ms.
        new WaitForRunTask(this) {
            @Override
            public boolean waitCondition() {
                YHApplication app = (YHApplication) getApplication();
                return !app.getInitGdtAD();
            }

            @Override
            public void run() {
                YHLog.e(()->"isShowingSplash():" + isShowingSplash());
                // The interstitial is skipped while the splash is still showing, but the native ad
                // is requested either way.
                if (!isShowingSplash()) {
                    showInterstitial("showMainInterstitial");
                }
                showNativeAd();
            }

            @Override
            public int delay() {
                return 1000;
            }
        }.execute();
    }

    @Override
    public void onSplashWillNotSHow() {
        // With no splash to wait for, the same deferred ad path runs as after a dismissed splash.
        onSplashDismiss();
    }

    private void showNativeAd(){
        // Shows only when the showNative channel reserve value is true and the showNative helper
        // reports its interval reached.
        if (YHUtils.getUmengChannelReserveValue(this, "showNative", false)) {
            final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance( "showNative");
            if (showAdHelper.reachInterval()) {
                AdProxyManager.getCurrentAdProxy().loadNative(this, 0, 320, 0, new AdNativeListener() {
                    @Override
                    public void onFetched(AdRender adRender, AdClick adClick, long startFetchTimeMillis) {
                        RelativeLayout layout = findViewById(R.id.adContainer);
                        // Clearing first means a repeated fetch replaces the previous ad view
                        // instead of stacking a second one.
                        layout.removeAllViews();
                        layout.addView(adRender.getView());
                        adRender.render();
                    }

                    @Override
                    public void onNativeLoadFail() {
                        // A failed load calls the helper's fallbackReach, the same response
                        // showBanner gives to a failed banner.
                        showAdHelper.fallbackReach();
                    }

                    @Override
                    public void onClosed() {

                    }
                });
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drop the static handle so it never points at a destroyed activity.
        sActivity = null;
    }

    private void loadInitialFragment() {
        MainFragment fragment = MainFragment.newInstance();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace without addToBackStack makes the main fragment the base, so the back-stack count
        // stays 0 until another fragment is pushed.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Shapes are fractions of the screen truncated by int casts, e.g. on a 1080x2340 screen the
     * second point of the first layer is (518, 491), since 0.48*1080 = 518.4 and 0.21*2340 =
     * 491.4; points may lie well off screen, down to -4 widths and up to 4 widths.
     */
    private void initContourView(int width, int height) {
        beginPointsList = new ArrayList<>();
        Point[] points1 = {
                new Point((int) (-0.8 * width), height),
                new Point((int) (0.48 * width), (int) (0.21 * height)),
                new Point((int) (1.1 * width), (int) (0.5 * height)),
                new Point(width, height)
        };
        Point[] points2 = {
                new Point((int) (-0.5 * width), height),
                new Point((int) (0.4 * width), (int) (0.32 * height)),
                new Point(width, (int) (0.65 * height)),
                new Point(width, height)
        };
        Point[] points3 = {
                new Point((int) (-0.05 * width), (int) (0.4 * height)),
                new Point((int) (0.5 * width), (int) (0.45 * height)),
                new Point((int) (1.15 * width), (int) (0.35 * height)),
                new Point((int) (2.0 * width), height),
                new Point(0, height)
        };
        Point[] points4 = {
                new Point(0, (int) (0.7 * height)),
                new Point((int) (0.5 * width), (int) (0.52 * height)),
                new Point((int) (1.6 * width), (int) (0.95 * height)),
                new Point((int) (1.6 * width), (int) (0.95 * height)),
                new Point(0, (int) (1.0 * height))
        };
        beginPointsList.add(points1);
        beginPointsList.add(points2);
        beginPointsList.add(points3);
        beginPointsList.add(points4);

        // End shapes pair with begin shapes by index, points5 to points8 matching points1 to
        // points4, with lengths 4, 4, 5 and 5 on both sides.
        endPointsList = new ArrayList<>();
        Point[] points5 = {
                new Point((int) (-0.2 * width), (int) (1.5 * height)),
                new Point((int) (-0.2 * width), (int) (0.5 * height)),
                new Point((int) (1.2 * width), (int) (0.5 * height)),
                new Point((int) (1.2 * width), (int) (1.5 * height))
        };
        Point[] points6 = {
                new Point(-4 * width, height),
                new Point((int) (0.4 * width), (int) (0.38 * height)),
                new Point(width, (int) (0.35 * height)),
                new Point(4 * width, height)
        };
        Point[] points7 = {
                new Point(0, (int) (0.4 * height)),
                new Point((int) (0.7 * width), (int) (0.3 * height)),
                new Point(2 * width, height),
                new Point(2 * width, height),
                new Point(0, height)
        };
        Point[] points8 = {
                new Point((int) (-0.05 * width), (int) (0.25 * height)),
                new Point((int) (0.5 * width), (int) (0.4 * height)),
                new Point((int) (1.15 * width), (int) (0.2 * height)),
                new Point((int) (2.0 * width), height),
                new Point(0, height)
        };
        endPointsList.add(points5);
        endPointsList.add(points6);
        endPointsList.add(points7);
        endPointsList.add(points8);

        // New Point objects, so animating the working copies never changes beginPointsList, which
        // every morph uses as its fixed start.
        currPointsList = new ArrayList<>();
        for (int i = 0; i < beginPointsList.size(); i++) {
            Point[] beginPoints = beginPointsList.get(i);
            int length = beginPoints.length;
            Point[] currPoints = new Point[length];
            for (int j = 0; j < length; j++) {
                currPoints[j] = new Point(beginPoints[j].x,beginPoints[j].y);
            }
            currPointsList.add(currPoints);
        }

        // The view starts with all four layers at rest.
        contour_view.setPoints(currPointsList);

        // Each gradient runs top to bottom over the full screen height and is clamped beyond it.
        Shader shader1 = new LinearGradient(0, 0, 0, height,
                getResources().getColor(R.color.startColor1), getResources().getColor(R.color.endColor1), Shader.TileMode.CLAMP);
        Shader shader2 = new LinearGradient(0, 0, 0, height,
                getResources().getColor(R.color.startColor2), getResources().getColor(R.color.endColor2), Shader.TileMode.CLAMP);
        Shader shader3 = new LinearGradient(0, 0, 0, height,
                getResources().getColor(R.color.startColor3), getResources().getColor(R.color.endColor3), Shader.TileMode.CLAMP);
        Shader shader4 = new LinearGradient(0, 0, 0, height,
                getResources().getColor(R.color.startColor4), getResources().getColor(R.color.endColor4), Shader.TileMode.CLAMP);
        shaders = new Shader[] {shader4, shader3, shader2, shader1};
        contour_view.setShader(shaders);

        // Eases each morph: slow at both ends, faster in the middle.
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * 开始轮廓视图的动画
     * @param currPointsIndex 要展示的点索引
     * @param isReturn 是否为返回操作
     */
    public void startContourViewAnimation(int currPointsIndex, boolean isReturn) {
        // Indexes outside the four layers are ignored.
        if (currPointsIndex >= 0 && currPointsIndex < currPointsList.size()) {
            lastAnimPointsIndex = currAnimPointsIndex;
            currAnimPointsIndex = currPointsIndex;
            long lastRunDuration = 0;
            // A morph still in progress is stopped and unscheduled, and how long it ran is kept so
            // the new morph can start from mirrored progress.
            if (contourViewAnimation != null && !contourViewAnimation.stop) {
                contourViewAnimation.stop = true;
                lastRunDuration = contourViewAnimation.runDuration;
                contour_view.removeCallbacks(contourViewAnimation);
            }
            contourViewAnimation = new ContourViewAnimation(isReturn, TRANSITION_DURATION, lastRunDuration);
            // The first frame runs on the UI thread via the view's queue; later frames repost
            // themselves.
            contour_view.post(contourViewAnimation);
        }
    }

    /**
     * Per-frame runnable that moves one layer's points along the eased path between its begin and
     * end shapes and reposts itself every frame delay until rate reaches 1.
     */
    class ContourViewAnimation implements Runnable {

        /**
         * 是否为返回动画
         */
        boolean isReturn;

        /**
         * Time the interrupted morph had run, or 0 for a fresh start; rate is progress from 0 to 1
         * and runDuration is this morph's own elapsed time.
         */
        long lastRunDuration;
        long duration;
        boolean stop;
        float rate;
        long runDuration;

        public ContourViewAnimation(boolean isReturn, long duration, long lastRunDuration) {
            this.isReturn = isReturn;
            this.duration = duration;
            this.lastRunDuration = lastRunDuration;
            // 记录点的渐变移动百分比
            this.stop = false;
            this.rate = 0;
            this.runDuration = 0;
            if (lastRunDuration > 0) {
                // Starts from mirrored progress: with duration 600 and 200 ms already run, rate
                // starts at (600 - 200) / 600 ≈ 0.667, so reversing the same layer continues from
                // about where the interrupted morph stopped, the eased curve being symmetric.
                rate = (duration - lastRunDuration) / (float) duration;
            }


            // A return draws all layers with all shaders; a forward morph first restores the
            // previous layer's working points to its begin shape, then gives the view only the
            // current layer and one shader.
            if (isReturn) {
                contour_view.setPoints(currPointsList);
                contour_view.setShader(shaders);
            } else {
                Point[] lastPoints = currPointsList.get(lastAnimPointsIndex);
                Point[] lastBeginPoints = beginPointsList.get(lastAnimPointsIndex);
                for (int i = 0; i < lastPoints.length; i++) {
                    lastPoints[i] = new Point(lastBeginPoints[i].x, lastBeginPoints[i].y);
                }
                // With this one-element list, updatePoints reads index 0 rather than
                // currAnimPointsIndex.
                contour_view.setPoints(new Point[][] {currPointsList.get(currAnimPointsIndex)});
                contour_view.setShader(shaders[currAnimPointsIndex]);
            }
        }

        @Override
        public void run() {
            updatePoints();
            if (!stop) {
                postAnimation();
            }
            // Invalidate runs on every frame, including the last, so the final shape gets drawn.
            contour_view.invalidate();
        }

        /**
         * 计算更新当前点
         */
        private void updatePoints() {
            // Capped at duration; this is the value a later interrupting morph reads as
            // lastRunDuration.
            runDuration += ValueAnimator.getFrameDelay();
            if (runDuration > duration) {
                runDuration = duration;
            }

            // Each frame adds frameDelay / duration; with a 10 ms frame delay and 600 ms duration
            // that is 1/60 per frame, about 60 frames for a fresh morph.
            rate += ValueAnimator.getFrameDelay() / (float) duration;
            if (rate > 1) {
                rate = 1;
            }
            final float currRate = interpolator.getInterpolation(rate);
            List<Point[]> points = contour_view.getPoints();
            Point[] currPoints;
            // With all layers shown, the current layer is picked by index; a single-layer list
            // holds only that layer.
            if (points.size() > 1) {
                currPoints = points.get(currAnimPointsIndex);
            } else {
                currPoints = points.get(0);
            }

            Point[] startPoints = beginPointsList.get(currAnimPointsIndex);
            Point[] endPoints = endPointsList.get(currAnimPointsIndex);
            for (int i = 0; i < currPoints.length; i++) {
                Point currPoint = currPoints[i];
                Point startPoint = startPoints[i];
                Point endPoint = endPoints[i];
                // Forward goes from begin to end and return from end to begin at the same eased
                // rate, e.g. begin x 518, end x -216, eased 0.5 gives 518 + (int)(-734 * 0.5) =
                // 151.
                if (!isReturn) {
                    currPoint.x = startPoint.x + (int) ((endPoint.x - startPoint.x) * currRate);
                    currPoint.y = startPoint.y + (int) ((endPoint.y - startPoint.y) * currRate);
                } else {
                    currPoint.x = endPoint.x + (int) ((startPoint.x - endPoint.x) * currRate);
                    currPoint.y = endPoint.y + (int) ((startPoint.y - endPoint.y) * currRate);
                }
            }

            // The exact comparison holds because rate is clamped to exactly 1 above.
            if (rate == 1) {
                stop = true;
            }
        }


        private void postAnimation() {
            // Remove any pending copy first so only one callback for this runnable is ever queued.
            contour_view.removeCallbacks(this);
            contour_view.postDelayed(this, ValueAnimator.getFrameDelay());
        }
    }

    /**
     * Pops one back-stack entry and plays the return morph on the current layer; returns false on
     * an empty stack so the caller handles back itself.
     */
    private boolean fragmentPopBackIfNeed() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
            startContourViewAnimation(currAnimPointsIndex, true);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (fragmentPopBackIfNeed()) {
            return;
        }

        // The rating dialog replaces finishing, so on those launch counts the first back press on
        // the base fragment doesn't close the screen.
        if (appLoadCount == 2 || appLoadCount == 5 ) {
            new ExitRateUsDialog(this).show();
            return;
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("@@@","onActivityResult: requestCode " + requestCode + " resultCode " + resultCode);
        // Only a successful result for the wallpaper request counts; the wallpaper fragment is
        // then popped with the return morph.
        if (requestCode == CAMERA_WALLPAPER_REQUEST_CODE && resultCode == RESULT_OK) {
            // 壁纸已设置
            camera_wallpaper_is_set = true;

            fragmentPopBackIfNeed();

            ToastUtils.showShort(this,"设置成功！请返回桌面查看");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public void showBanner(String adKey){
        // Shown only when this adKey's channel reserve value is true and its helper's interval is
        // reached; a failed load calls fallbackReach.
        if (YHUtils.getUmengChannelReserveValue(this, adKey, false)){
            final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(adKey);
            if (showAdHelper.reachInterval()){
                RelativeLayout adcontainer  = findViewById(R.id.adContainer);
                AdProxyManager.getCurrentAdProxy().showBanner(this, adcontainer, new AdBannerListener() {
                    @Override
                    public void onBannerLoaded() {

                    }

                    @Override
                    public void onBannerLoadFail() {
                        showAdHelper.fallbackReach();
                    }

                    @Override
                    public void onClosed() {

                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                isRunning = true;
            }
        }
        Log.e("@@@","isMyServiceRunning: "+serviceClass.getSimpleName() +" is running "+isRunning);
        return isRunning;
    }

    /**
     * Runs the action at once when CAMERA is granted; otherwise desc is passed as the explanation
     * for the request.
     */
    public void checkCameraPermission(final String desc, final Runnable runnable) {
        if (checkIfPermissionGranted(new String[]{Manifest.permission.CAMERA})) {
            runnable.run();
        }
        else {
            requestCameraPermission(desc,runnable);
        }
    }

    private void requestCameraPermission(String message, final Runnable callback) {

        checkAndRequestPermission(
                message,
                new OnPermissionResult() {
                    @Override
                    public void granted() {
                        callback.run();
                    }

                    @Override
                    public void denied() {
                        // On denial, the callback is not run and PermissionSettingUtils opens its
                        // settings page with a camera label.
                        PermissionSettingUtils.getInstance(MainTabActivity.this).goToSetting("相机");
                    }
                },
                Manifest.permission.CAMERA
        );
    }

    /**
     * Last fetched native ad; null until a fetch succeeds and reset to null at the start of each
     * reload, so getAdRenderCache can return null.
     */
    AdRender mAdRenderCache;
    @Override
    public void reloadNative(){
        mAdRenderCache = null;
        // A failed load leaves the cache null; only onFetched fills it.
        AdProxyManager.getCurrentAdProxy().loadNative(this, 0, 300, 0, new AdNativeListener() {
            @Override
            public void onFetched(AdRender adRender, AdClick adClick, long startFetchTimeMillis) {
                mAdRenderCache = adRender;
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onNativeLoadFail() {

            }
        });
    }

    @Override
    public AdRender getAdRenderCache(){
        return mAdRenderCache;
    }
}
