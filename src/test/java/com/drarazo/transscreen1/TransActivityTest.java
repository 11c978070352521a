/*
 * Drives TransActivity under Robolectric with native graphics. setUp resets the test support state
 * and registers one back-facing camera. The tests then open the launcher, call its surface
 * callbacks, click its icons and compare drawn pictures of its window. The helpers build
 * installed-package records, draw the window with the layers' fades run to their end, compare
 * pictures channel by channel within a tolerance, and deliver real touch events. One test replaces
 * preview start with a failure to check that the camera is still released.
 */
package com.drarazo.transscreen1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.welsarex.zen.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Camera id 0 is registered as facing back, which gives the activity a camera to open when
        // its surface is created.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * The label goes in nonLocalizedLabel, so the package manager reports that text without a
     * resource lookup; the flags mark whether the package is a system app.
     */
    private static PackageInfo app(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /**
     * What the window shows once the layers' fades have ended. Robolectric's window never draws,
     * so the drawing time the fades run on stands still: each fade is started a second before it.
     */
    private static Bitmap picture(TransActivity launcher) {
        for (View layer : new View[] {launcher.RL_home, launcher.RL_allapps}) {
            if (layer.getAnimation() != null) {
                // Only the two layers the tests switch between are adjusted; a layer with no
                // animation is drawn as it stands.
                layer.getAnimation().setStartTime(layer.getDrawingTime() - 1000);
            }
        }
        View decor = launcher.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, so the activity must be set up first; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether two pictures match to within a few levels a channel: a layer drawn through its ended
     * fade rounds a little differently.
     */
    private static boolean alike(Bitmap a, Bitmap b) {
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                // The shift binds before the mask, so shift values of 0, 8, 16 and 24 pick blue,
                // green, red and alpha of the packed pixel. For example, 0xFF808080 and 0xFF888888
                // differ by 8 in each colour and still match, while a difference of 9 fails.
                for (int shift = 0; shift < 32; shift += 8) {
                    if (Math.abs((a.getPixel(x, y) >> shift & 0xff) - (b.getPixel(x, y) >> shift & 0xff)) > 8) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A finger's tap on the middle of view, delivered through the window as Android does.
     */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is computed in window coordinates, which is what the activity's dispatch
        // expects, so the tap lands on the view wherever it sits in the layout.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later at the same point forms a short tap rather than a
        // long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper a second lets callbacks posted for the tap, such as a delayed
        // item click, run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A camera whose preview fails to start.
     */
    @Implements(Camera.class)
    public static class FailingPreview extends ShadowCamera {
        @Implementation
        protected void startPreview() {
            throw new RuntimeException("preview failed");
        }
    }

    @Test
    @Config(shadows = FailingPreview.class)
    public void aCameraWhosePreviewFailedIsStillLetGo() {
        // TestSupport starts the app before the launcher is built; setup then takes the activity
        // through create, start and resume.
        TestSupport.startApp();
        TransActivity launcher = Robolectric.buildActivity(TransActivity.class).setup().get();
        // The camera is captured between the two callbacks, so its shadow can still be checked for
        // release after surfaceDestroyed.
        launcher.surfaceCreated(launcher.surfaceView.getHolder());
        Camera camera = launcher.camera;
        launcher.surfaceDestroyed(launcher.surfaceView.getHolder());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void theLauncherShowsTheCameraTheDateAndTheUserApps() {
        TestSupport.startApp();
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // There is one ordinary app and one flagged as a system app, so the grid can be checked
        // for including the first and leaving out the second.
        shadowOf(packageManager).installPackage(app("com.example.notes", "便签", 0));
        shadowOf(packageManager).installPackage(app("com.android.system", "系统", ApplicationInfo.FLAG_SYSTEM));
        // A launcher activity is registered for the notes package so that tapping its grid entry
        // resolves to a component to start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes");
        ResolveInfo notesMain = new ResolveInfo();
        notesMain.activityInfo = new ActivityInfo();
        notesMain.activityInfo.packageName = "com.example.notes";
        notesMain.activityInfo.name = "com.example.notes.Main";
        shadowOf(packageManager).addResolveInfoForIntent(launch, notesMain);

        TransActivity launcher = Robolectric.buildActivity(TransActivity.class).setup().get();
        // Idling runs what the activity posted while being created, including the interstitial,
        // which is dismissed before the launcher is examined.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the sub interstitial", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(((TextView) launcher.findViewById(R.id.tv_date)).getText().toString().contains("月"));
        assertEquals("the sub banner", 1, ((ViewGroup) launcher.findViewById(R.id.adContainer)).getChildCount());
        // The home layer as first shown; the all-apps and back steps are compared against this
        // picture.
        Bitmap home = picture(launcher);

        // Creating the surface must start a preview on the camera registered in setUp, and
        // destroying it must release that same camera.
        launcher.surfaceCreated(launcher.surfaceView.getHolder());
        assertTrue(shadowOf(launcher.camera).isPreviewing());
        Camera camera = launcher.camera;
        launcher.surfaceDestroyed(launcher.surfaceView.getHolder());
        assertTrue(shadowOf(camera).isReleased());

        ShadowActivity shadow = shadowOf(launcher);
        launcher.findViewById(R.id.iv_dialer).performClick();
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        launcher.findViewById(R.id.iv_browser).performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        launcher.findViewById(R.id.iv_apps_11).performClick();
        assertEquals("android.media.action.IMAGE_CAPTURE", shadow.getNextStartedActivity().getAction());
        launcher.findViewById(R.id.iv_apps_14).performClick();
        assertEquals("android.settings.SETTINGS", shadow.getNextStartedActivity().getAction());

        // With activity checking on, starting an intent that nothing resolves throws, so the
        // messages icon takes its no-app path and shows an interstitial.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launcher.findViewById(R.id.iv_messages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no messages app: an interstitial instead", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Turned off again so that later starts are recorded whatever they resolve to.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        launcher.findViewById(R.id.iv_allapps).performClick();
        GridView grid = launcher.findViewById(R.id.gridview);
        // Comparing pictures, not visibility flags, checks what the window actually shows once the
        // all-apps fade has ended.
        assertFalse("the grid shows", alike(home, picture(launcher)));
        // Each adapter item is matched against package name strings, so the check relies on the
        // items being those names.
        List<Object> packages = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            packages.add(grid.getAdapter().getItem(i));
        }
        assertFalse("no system app", packages.contains("com.android.system"));
        // The child at the adapter position is read directly. This holds only while the grid shows
        // its items from the first one without scrolling, because child indexes count from the
        // first visible item.
        int notes = packages.indexOf("com.example.notes");
        assertEquals("便签", ((TextView) grid.getChildAt(notes).findViewById(R.id.grid_item_label)).getText().toString());
        tap(launcher, grid.getChildAt(notes));
        assertEquals("com.example.notes", shadow.getNextStartedActivity().getComponent().getPackageName());

        // The first back press closes all apps and keeps the activity running with the home
        // picture restored; the second, from home, finishes it.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        assertTrue("the home layer alone, as at open", alike(home, picture(launcher)));
        launcher.findViewById(R.id.iv_dialer).performClick();
        assertEquals("home again", Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }
}
