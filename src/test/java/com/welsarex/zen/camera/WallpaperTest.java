/*
 * Exercises the three live wallpapers under Robolectric. The main screen's entry pages send a
 * live-wallpaper chooser with request code 1001, and the wallpaper engines open, preview, release
 * and reopen a shadow camera. setUp declares a camera feature and grants the camera permission
 * before each test. Each camera test then registers its cameras with addCamera before it creates
 * an engine. Engines come from createEngine, which fills in the attachment Robolectric leaves
 * empty, and cameraOf reaches into an engine by reflection to get the Camera its view holds.
 */
package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;

import com.drarazo.transparentwallpaper.camera.CameraSurfaceView;
import com.drarazo.transscreen1.R;
import com.google.zxing.client.android.camera.CameraConfigurationUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.welsarex.zen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Both the camera feature and the camera permission are in place before any activity or
        // engine is built in a test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Registers a shadow camera at the given id. Its facing decides which camera the mirror engine
     * picks, and its orientation is the sensor angle the preview rotation is computed from.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Clicks an entry button, then idles the main looper so the fragment transaction runs, then
     * clicks start_view on the page now in fragment_container. Without the idle, findFragmentById
     * could still return the earlier fragment.
     */
    private static MainTabActivity startPage(MainTabActivity main, int button) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.getView().findViewById(R.id.start_view).performClick();
        return main;
    }

    /**
     * The chooser must use ACTION_CHANGE_LIVE_WALLPAPER and must name the given service class in
     * EXTRA_LIVE_WALLPAPER_COMPONENT.
     */
    private static void assertChooser(Class<?> wallpaper, Intent intent) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(wallpaper.getName(), component.getClassName());
    }

    @Test
    public void theTransparentWallpaperIsChosenAndSettles() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        startPage(main, R.id.trans_wp_button);
        // The chooser is started for result with request code 1001. The wallpaper flag stays false
        // until a result comes back.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(1001, chooser.requestCode);
        assertChooser(MyCameraBackLiveWallpaper.class, chooser.intent);
        assertFalse(MainTabActivity.camera_wallpaper_is_set);

        // A cancelled result leaves camera_wallpaper_is_set false.
        shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertFalse(MainTabActivity.camera_wallpaper_is_set);

        // Start is clicked again on the same page to send a second chooser, because
        // getNextStartedActivityForResult already consumed the first one.
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.start_view).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Idling runs the work that follows RESULT_OK. After it, the flag is set, the success
        // toast shows and the container is back on MainFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainTabActivity.camera_wallpaper_is_set);
        assertEquals("设置成功！请返回桌面查看", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
    }

    @Test
    public void theMirrorWallpaperRefusesTwoModelsAndOtherwiseIsChosen() {
        // A model the mirror page refuses gets a toast and no chooser.
        ShadowBuild.setModel("V1831T");
        MainTabActivity main = startPage(Robolectric.buildActivity(MainTabActivity.class).setup().get(), R.id.mirror_wp_button);
        assertEquals("该手机型号暂不支持镜子屏幕功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // With any other model, the same start button sends the chooser for the front-camera
        // wallpaper.
        ShadowBuild.setModel("Pixel 8");
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.start_view).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, chooser.requestCode);
        assertChooser(MyCameraFrontLiveWallpaper.class, chooser.intent);
    }

    /**
     * Reads the engine's private cameraView field, then that view's private camera field. Renaming
     * either field breaks this helper.
     */
    private static Camera cameraOf(WallpaperService.Engine engine) throws Exception {
        Field view = engine.getClass().getDeclaredField("cameraView");
        view.setAccessible(true);
        Field camera = CameraSurfaceView.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(view.get(engine));
    }

    /**
     * An engine as the system makes it. Host fix: Robolectric attaches none, so the engine gets a
     * wrapper allocated bare, which is no preview.
     */
    private WallpaperService.Engine createEngine(Class<? extends WallpaperService> service) throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance builds an IWallpaperEngineWrapper without running any constructor, so
        // all its fields hold default values. It is set into mIWallpaperEngine before onCreate,
        // and a fresh SurfaceView supplies the holder onCreate receives.
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field attached = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        attached.setAccessible(true);
        attached.set(engine, wrapper);
        // After onCreate the engine has opened a camera, which the tests confirm through
        // ShadowCamera.getLastOpenedCameraId.
        engine.onCreate(new SurfaceView(app).getHolder());
        return engine;
    }

    @Test
    public void theBackCameraEnginePreviewsAtTheBestSizeAndLetsGoWhileHidden() throws Exception {
        // There is a single back camera, at id 0 with orientation 90, and the engine must open id
        // 0.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        WallpaperService.Engine engine = createEngine(MyCameraBackLiveWallpaper.class);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera camera = cameraOf(engine);
        int[] screen = QMUIDisplayHelper.getRealScreenSize(app);
        // The expected size comes from the same CameraConfigurationUtils helper, with the two real
        // screen dimensions passed in swapped order.
        Point best = CameraConfigurationUtils.findBestPreviewSizeValue(camera.getParameters(), new Point(screen[1], screen[0]));

        // Size, orientation and previewing are checked only after a one-second idle, which gives
        // the engine's posted work time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(best, new Point(size.width, size.height));
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertTrue(shadowOf(camera).isPreviewing());

        // The count matters. A change that released the camera on the first or third hidden notice
        // would fail the next assertion, and one that needed five notices would fail the assertion
        // after it.
        for (int i = 0; i < 3; i++) {
            engine.onVisibilityChanged(false);
        }
        assertFalse("the first three calls are ignored", shadowOf(camera).isReleased());
        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(camera).isReleased());
        // Becoming visible again opens a new Camera instance once the looper idles. The old
        // reference is therefore replaced before its preview is checked.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(camera, cameraOf(engine));
        camera = cameraOf(engine);
        assertTrue(shadowOf(camera).isPreviewing());
        // onDestroy must release the camera that was opened last.
        engine.onDestroy();
        assertTrue("let go with the engine", shadowOf(camera).isReleased());
    }

    @Test
    public void theMirrorEngineOpensTheFrontCameraOrElseTheBackOne() throws Exception {
        // With only a back camera, the front engine falls back to id 0. Once a front camera exists
        // at id 1, a new engine opens that one instead.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        createEngine(MyCameraFrontLiveWallpaper.class);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        WallpaperService.Engine engine = createEngine(MyCameraFrontLiveWallpaper.class);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera camera = cameraOf(engine);
        engine.onDestroy();
        assertTrue("let go with the engine", shadowOf(camera).isReleased());
    }

    @Test
    public void thePreviewTurnsWithTheScreenForEitherCamera() {
        // The expected arrays match the usual camera rotation formulas. For the back camera the
        // result is (orientation - degrees + 360) % 360, so rotation 90 gives 0 - 90 + 360 = 270.
        // For the front camera the result is (360 - (orientation + degrees) % 360) % 360, so
        // rotation 90 gives 270 + 90 = 360, then 0.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 0);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraSurfaceView view = new CameraSurfaceView(app);
        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        int[] back = {0, 270, 180, 90};
        int[] front = {90, 0, 270, 180};
        for (int i = 0; i < rotations.length; i++) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotations[i]);
            assertEquals(back[i], view.getDisplayOrientation(app, 0));
            assertEquals(front[i], view.getDisplayOrientation(app, 1));
        }
    }

    @Test
    public void theEarthMoonWallpaperIsChosenAndItsEngineRuns() throws Exception {
        // The earth-moon page sends a chooser for the Wallpaper service. Its engine only has to
        // get through being shown, hidden and destroyed without throwing.
        MainTabActivity main = startPage(Robolectric.buildActivity(MainTabActivity.class).setup().get(), R.id.earth_moon_button);
        assertChooser(Wallpaper.class, shadowOf(main).getNextStartedActivityForResult().intent);

        WallpaperService.Engine engine = createEngine(Wallpaper.class);
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }

    @Test
    public void theEarthMoonScreenNeedsItsLibrary() {
        TestSupport.startApp();
        // Android goes from a create that finishes straight on to destroy
        EarthMoonActivity earth = Robolectric.buildActivity(EarthMoonActivity.class).create().destroy().get();
        assertEquals("此设备暂不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(earth.isFinishing());
        assertNull("no native surface without the library", earth.findViewById(R.id.surfaceView));
    }
}
