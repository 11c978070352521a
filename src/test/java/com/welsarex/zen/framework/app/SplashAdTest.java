/*
 * Checks the splash-ad flow on MainTabActivity under Robolectric. A logo overlay and a splash
 * container sit on the content view, the ad SDKs and proxies start, the splash goes away after a
 * few seconds, and then the main screen fills its ad container and shows a dialog. The tests also
 * cover the splash preloaded on leaving the app, a preload that has expired, the fallback to the
 * secondary proxy when the primary splash key is empty, and a member with an unexpired date who
 * sees no ads. content, splash and waitForSplash find these views by id and poll for the splash.
 */
package com.welsarex.zen.framework.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.ad.AdSplashHolder;
import com.welsarex.zen.ad.gdt.AdGdtSplashManagerV2;
import com.welsarex.zen.ad.gm.AdGmSplashManagerV2;
import com.welsarex.zen.camera.MainTabActivity;
import com.welsarex.zen.framework.config.AdConfigManager;
import com.zallanor.member.manager.MembershipManager;
import com.zallanor.member.model.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private YHApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = (YHApplication) RuntimeEnvironment.getApplication();
    }

    private static ViewGroup content(MainTabActivity main) {
        return main.findViewById(android.R.id.content);
    }

    private static ViewGroup splash(MainTabActivity main) {
        return main.findViewById(com.welsarex.zen.framework.R.id.frame_layout);
    }

    /**
     * Polls with TestSupport.waitFor until frame_layout exists and has at least one child. The
     * null check is needed because the container may not have been added yet.
     */
    private static void waitForSplash(MainTabActivity main) {
        TestSupport.waitFor(() -> splash(main) != null && splash(main).getChildCount() > 0);
    }

    @Test
    public void theSplashShowsThenTheMainScreenShowsItsAds() {
        ActivityController<MainTabActivity> controller = TestSupport.startApp();
        MainTabActivity main = controller.get();
        // Child 1 of the content view is the overlay placed over the activity's own layout, and
        // its first child is the logo image.
        ViewGroup overlay = (ViewGroup) content(main).getChildAt(1);
        assertTrue("the loading overlay shows the logo", overlay.getChildAt(0) instanceof ImageView);
        waitForSplash(main);
        assertTrue(app.getInitCsjAD() && app.getInitGdtAD());
        assertNotNull(AdProxyManager.getGmAdProxy());
        assertNotNull(AdProxyManager.getGdtAdProxy());

        // Six seconds of looper time is enough for the splash to be removed. Afterwards the
        // content view holds only its single layout child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(splash(main));
        assertEquals(1, content(main).getChildCount());
        ViewGroup adContainer = main.findViewById(R.id.adContainer);
        TestSupport.waitFor(() -> adContainer.getChildCount() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // leaving the app preloads the next splash, which the next start shows
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity next = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitForSplash(next);
        // The next start's splash used the preload listener held by the splash manager, the same
        // object the Gm splash manager was given.
        assertSame(app.getAdSplashManager().getPreloadListener(), AdGmSplashManagerV2.getInstance().listener);
    }

    @Test
    public void aPreloadedSplashThatExpiredIsNotShown() throws Exception {
        ActivityController<MainTabActivity> controller = TestSupport.startApp();
        waitForSplash(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the preloaded holder through the private splashHolder field and marks it expired.
        // The next start must then not reuse it, so the Gm listener differs from the preload
        // listener.
        Field preloaded = AdSplashManager.class.getDeclaredField("splashHolder");
        preloaded.setAccessible(true);
        TestSupport.expire((AdSplashHolder) preloaded.get(app.getAdSplashManager()));

        MainTabActivity next = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitForSplash(next);
        assertNotSame(app.getAdSplashManager().getPreloadListener(), AdGmSplashManagerV2.getInstance().listener);
    }

    @Test
    public void aSplashThatFailsIsRetriedOnTheSecondaryProxy() throws Exception {
        Intent next = TestSupport.agree();
        // the config loads on a worker thread; the ad SDKs start on the main thread after it
        while (!app.configReady()) {
            Thread.sleep(5);
        }
        // An empty gmSplash key makes the primary splash fail. The Gdt manager then gets a
        // listener while the Gm one stays null.
        AdConfigManager.getInstance(app).getAdConfig().gmSplash = "";
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        waitForSplash(main);
        assertNull(AdGmSplashManagerV2.getInstance().listener);
        assertNotNull(AdGdtSplashManagerV2.getInstance().listener);
    }

    @Test
    public void anUnexpiredMemberSeesNoAdAtAll() {
        MemberInfo member = new MemberInfo();
        // An expiry far ahead is saved before the app starts. As a result every ad flag is off and
        // no splash container appears.
        member.setExpireTime("2099年1月1日");
        MembershipManager.getInstance(app).saveMemberInfo(member);
        MainTabActivity main = TestSupport.startApp().get();
        TestSupport.waitFor(() -> content(main).getChildCount() == 1);
        assertNull(splash(main));
        assertFalse(AdProxyManager.isShouldShowSplash() || AdProxyManager.isShouldShowInterstitial()
                || AdProxyManager.isShouldShowNative() || AdProxyManager.isShouldShowBanner());

        // Two further seconds still add nothing to adContainer, and the Gm proxy is never created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adContainer)).getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AdProxyManager.getGmAdProxy());
    }
}
