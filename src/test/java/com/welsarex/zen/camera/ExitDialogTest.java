/*
 * Checks ExitDialog's buttons and its use of the native ad that MainTabActivity keeps cached. The
 * first test opens the main activity directly, while the second starts the app through the splash
 * and agreement so that the gm ad proxy exists.
 */
package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.ad.AdRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void noClosesTheDialogAndYesTheScreen() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The last two strings are the yes and no labels, as the no button's text check shows.
        ExitDialog dialog = new ExitDialog(main, main, "确定要退出吗？", "退出", "再看看");
        dialog.show();
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.confirmText)).getText().toString());
        assertEquals("再看看", ((Button) dialog.findViewById(R.id.button_no)).getText().toString());
        // No only hides the dialog and leaves the activity running; yes below hides it and
        // finishes the activity.
        dialog.findViewById(R.id.button_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        dialog.show();
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNativeAdsItShowsTheCachedOneAndLoadsTheNext() {
        MainTabActivity main = TestSupport.startApp().get();
        // The proxy is made off the main thread during startup, so waitFor keeps idling the looper
        // until it appears.
        TestSupport.waitFor(() -> AdProxyManager.getGmAdProxy() != null);
        // Loading a native ad and idling fills the activity's cache before the dialog is built.
        main.reloadNative();
        shadowOf(Looper.getMainLooper()).idle();
        AdRender cached = main.getAdRenderCache();
        assertNotNull(cached);

        ExitDialog dialog = new ExitDialog(main, main, "确定要退出吗？", "退出", "再看看");
        dialog.show();
        // The dialog puts the cached render's view as the first child of its ad container, then
        // the idle below loads a new, different render into the cache.
        assertSame(cached.getView(), ((ViewGroup) dialog.findViewById(R.id.adContainer)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getAdRenderCache());
        assertNotSame(cached, main.getAdRenderCache());
    }
}
