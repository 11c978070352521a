/*
 * Checks the main screen of MainTabActivity: mode buttons that animate a layer of the ContourView
 * and open a page, the back rules on the main page, the native ad on a mode page, and the
 * clear-wallpaper button. Most tests open the activity directly with open(); the ad test goes
 * through TestSupport.startApp so that an ad proxy exists. The main looper is moved by fixed
 * amounts so that animations finish before the assertions.
 */
package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.framework.ui.views.ContourView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Activity under test, set by open() or by a test that starts the app itself; page() reads
     * through it.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Builds the activity directly, skipping the splash, and idles so that work posted during
     * setup has run.
     */
    private MainTabActivity open() {
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aModeButtonAnimatesItsLayerAndOpensItsPage() {
        open();
        ContourView contour = main.findViewById(R.id.contour_view);
        // The point is copied with new Point so the comparison below uses its value from before
        // the animation.
        Point[] layer = contour.getPoints().get(2);
        Point start = new Point(layer[1]);

        main.findViewById(R.id.trans_wp_button).performClick();
        // 700 ms lets the animation end and the page open; the contour is then cut down to one
        // layer whose point 1 has moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(page() instanceof TransWallpaperFragment);
        assertEquals(1, contour.getPoints().size());
        assertFalse(start.equals(contour.getPoints().get(0)[1]));

        main.onBackPressed();
        // Back restores all 4 layers and returns point 1 of layer 2 to its starting position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(page() instanceof MainFragment);
        assertEquals(4, contour.getPoints().size());
        assertEquals(start, contour.getPoints().get(2)[1]);
    }

    @Test
    public void aModePageFadesItsTitleInAndGoesBack() {
        open();
        main.findViewById(R.id.mirror_wp_button).performClick();
        // Runs the page change at once, so the title can be read at alpha 0 before any animation
        // time passes.
        main.getSupportFragmentManager().executePendingTransactions();
        TextView title = page().getView().findViewById(R.id.title);
        assertEquals(main.getString(R.string.mirror_screen_wallpaper), title.getText().toString());
        assertEquals(0f, title.getAlpha(), 0.01f);
        // After 700 ms the fade-in is over and the title is fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1f, title.getAlpha(), 0.01f);

        page().getView().findViewById(R.id.back_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page() instanceof MainFragment);
    }

    @Test
    public void aModePageShowsTheMainNativeAd() {
        main = TestSupport.startApp().get();
        // The proxy is made off the main thread during startup, so waitFor idles until it exists.
        TestSupport.waitFor(() -> AdProxyManager.getGmAdProxy() != null);
        main.findViewById(R.id.earth_moon_button).performClick();
        // 1100 ms lets the page open and the native ad be placed in its container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ViewGroup container = page().getView().findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void backOnTheMainPageFinishesOnTheFirstLoad() {
        // On the first load, back on the main page finishes the activity with no dialog.
        open().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSecondLoadAsksForARatingBeforeLeaving() {
        // Opening and destroying one activity first makes the one opened next the second load,
        // which shows the rating dialog on back.
        Robolectric.buildActivity(MainTabActivity.class).setup().destroy();
        open().onBackPressed();
        assertFalse(main.isFinishing());
        Dialog rateUs = ShadowDialog.getLatestDialog();
        rateUs.findViewById(com.welsarex.zen.framework.R.id.button_rate).performClick();
        // Rating opens the store page for this package and leaves the activity running.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // On the next back, declining in the rating dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(com.welsarex.zen.framework.R.id.button_no).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theClearButtonShowsWhileACameraWallpaperRunsAndClearsIt() {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(RuntimeEnvironment.getApplication(), MyCameraBackLiveWallpaper.class);
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The running-services list is set before open() so that the activity sees the camera
        // wallpaper service while it is set up.
        shadowOf(activityManager).setServices(Collections.singletonList(service));
        open();
        View clear = main.findViewById(R.id.clear_wallpaper_button);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.welcome_text).getVisibility());

        // cleared is static and reset() does not touch it, so it is set to false here to prove
        // this click sets it.
        TestSupport.WallpaperShadow.cleared = false;
        clear.performClick();
        assertTrue(TestSupport.WallpaperShadow.cleared);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the button hides and the welcome text shows in its place.
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.welcome_text).getVisibility());
    }

    @Test
    public void withoutACameraWallpaperTheWelcomeTextShows() {
        // With no running service in the list, the button is hidden and the welcome text shows.
        open();
        assertEquals(View.GONE, main.findViewById(R.id.clear_wallpaper_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.welcome_text).getVisibility());
    }
}
