/*
 * Drives the launcher page of MainTabActivity from its start button through consent, the camera
 * permission and the start of TransActivity. openLauncherPage switches to the page, start presses
 * its start view, and answer presses one button of the latest dialog; each helper idles the main
 * looper so the next step sees the result.
 */
package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarazo.transscreen1.R;
import com.drarazo.transscreen1.TransActivity;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.framework.config.AdConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static MainTabActivity openLauncherPage(MainTabActivity main) {
        // The idle lets the fragment change run so the launcher page is in fragment_container
        // before start() looks for it.
        main.findViewById(R.id.trans_launcher_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void start(MainTabActivity main) {
        // Precondition: openLauncherPage has already run, or the fragment found here has no
        // start_view.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.getView().findViewById(R.id.start_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(String button) {
        Dialog consent = ShadowDialog.getLatestDialog();
        // "是" selects btn_ok and any other label selects btn_cancel; checking the button's text
        // first makes a wrong label fail here rather than at a later step.
        int id = button.equals("是") ? com.welsarex.zen.framework.R.id.btn_ok : com.welsarex.zen.framework.R.id.btn_cancel;
        assertEquals(button, ((TextView) consent.findViewById(id)).getText().toString());
        consent.findViewById(id).performClick();
        assertFalse(consent.isShowing());
    }

    @Test
    public void theFirstTwoOpensAskForConsentAndTheCameraThenTheLauncherOpensAtOnce() {
        MainTabActivity main = openLauncherPage(Robolectric.buildActivity(MainTabActivity.class).setup().get());
        ShadowActivity shadow = shadowOf(main);

        start(main);
        // Declining requests no permission and starts no activity.
        answer("否");
        assertNull(shadow.getLastRequestedPermission());
        assertNull(shadow.getNextStartedActivity());

        start(main);
        answer("是");
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The grant is recorded on the application shadow as well as passed as GRANTED in the
        // result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(TransActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Once consent and the camera were given, a third press opens TransActivity at once, with
        // no dialog to answer.
        start(main);
        assertEquals(TransActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedCameraSendsTheUserToTheSettingsPage() {
        MainTabActivity main = openLauncherPage(Robolectric.buildActivity(MainTabActivity.class).setup().get());
        start(main);
        answer("是");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // A denied result sends the user to the app's details page, addressed as package:<name>,
        // and shows a toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("相机"));
    }

    @Test
    public void aPrivacyTestingChannelOnlyToasts() throws Exception {
        // The app is started through the splash so that the ad config gets loaded; waitFor then
        // idles until it is there.
        MainTabActivity main = openLauncherPage(TestSupport.startApp().get());
        TestSupport.waitFor(() -> AdConfigManager.getInstance(main).getAdConfig() != null);
        // Writes into the loaded config object itself, so the next start press reads
        // PrivacyTesting as true.
        AdConfigManager.getInstance(main).getAdConfig().channel.getJSONObject("reserve").put("PrivacyTesting", true);
        start(main);
        assertEquals("该手机型号暂不支持透明桌面模拟功能", ShadowToast.getTextOfLatestToast());
        // In this case the start press only shows a toast and opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
