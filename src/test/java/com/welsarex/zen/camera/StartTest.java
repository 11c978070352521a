/*
 * Drives the splash screen's agreement dialog under Robolectric and checks where each choice
 * leads. Agreeing reaches MainTabActivity with its four entry buttons shown, and cancelling keeps
 * the splash open. After the app has been started once, a new splash skips the dialog. The two
 * links in the dialog open SimpleWebViewActivity pages. Each test begins with TestSupport.reset(),
 * and assertPage is the shared check for a web-page intent.
 */
package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.framework.app.SimpleWebViewActivity;
import com.welsarex.zen.framework.ui.views.ContourView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void agreeingLeadsToTheMainScreen() {
        MainTabActivity main = TestSupport.startApp().get();
        // The loop checks each of the four entry buttons in turn, so any one left hidden fails the
        // test.
        for (int id : new int[] {R.id.trans_launcher_button, R.id.trans_wp_button, R.id.mirror_wp_button, R.id.earth_moon_button}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        ContourView contour = main.findViewById(R.id.contour_view);
        assertEquals(4, contour.getPoints().size());
    }

    @Test
    public void disagreeingStaysOnTheSplashAndALaterStartGoesStraightOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The latest dialog is the agreement the splash showed during setup(). Pressing cancel
        // must close it without starting any activity and without finishing the splash.
        agreement.findViewById(com.welsarex.zen.framework.R.id.btn_cancel).performClick();
        assertFalse(agreement.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Running TestSupport.startApp() in between is what lets the second splash skip the
        // dialog. ShadowDialog.reset() clears the earlier dialog, so the null check below only
        // sees dialogs from the new splash.
        TestSupport.startApp();
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainTabActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(com.welsarex.zen.framework.R.id.tv_user_agreement).performClick();
        assertPage(SplashActivity.userAgreementUrl, shadowOf(splash).getNextStartedActivity());
        agreement.findViewById(com.welsarex.zen.framework.R.id.tv_privacy_agreement).performClick();
        assertPage(SplashActivity.privacyPolicyUrl, shadowOf(splash).getNextStartedActivity());
        // Opening either link leaves the agreement dialog showing.
        assertTrue(agreement.isShowing());
    }

    /**
     * Passes only when the intent targets SimpleWebViewActivity and carries exactly the expected
     * address in EXTRA_URL.
     */
    static void assertPage(String url, Intent intent) {
        assertEquals(SimpleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(SimpleWebViewActivity.EXTRA_URL));
    }
}
