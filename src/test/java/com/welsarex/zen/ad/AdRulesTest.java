/*
 * Exercises the ad layer's splash managers, proxy registry, delayed tasks and config lookups under
 * Robolectric, with the main looper advanced by hand so that timeouts fire only when a test moves
 * the clock. Every test starts from TestSupport.reset(), so no listener, proxy or config left in a
 * singleton's static fields by an earlier test is seen. Splash outcomes are gathered by Recorder
 * as an ordered list of event names, and the assertions compare whole lists, which checks both the
 * order and the count of callbacks. Some helpers reach into private fields by reflection to age a
 * holder or to fire a close callback directly.
 */
package com.welsarex.zen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.ad.gdt.AdGdtSplashManagerV2;
import com.welsarex.zen.ad.gm.AdGmSplashManagerV2;
import com.welsarex.zen.camera.SettingActivity;
import com.welsarex.zen.framework.config.AdConfigManager;
import com.welsarex.zen.framework.utils.YHUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Application context shared by the fetches, proxy creation and config lookups; set in setUp
     * after the reset.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Must run before anything touches the managers, since their getInstance() results and
        // listeners live in static fields.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Keeps callback names in arrival order and the last loaded holder; holder stays null until
     * onSplashLoaded arrives, so callers must idle after a fetch before using it.
     */
    static class Recorder implements AdSplashListenerV2 {
        final List<String> events = new ArrayList<>();
        AdSplashHolder holder;

        @Override
        public void onSplashLoaded(AdSplashHolder holder) {
            this.holder = holder;
            events.add("loaded");
        }

        @Override
        public void onSplashShow() {
            events.add("show");
        }

        @Override
        public void onSplashLoadFail() {
            events.add("fail");
        }

        @Override
        public void onSplashDismiss() {
            events.add("dismiss");
        }
    }

    /**
     * Runs only the tasks already due on the main looper and leaves the clock alone, so delayed
     * timeouts stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGdtSplashManagerTakesOneRequestAtATimeAndGivesUpAfterTenSeconds() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // The second fetch is made while the first is still pending; the assertions below show it
        // gets no callback at all, not even a failure.
        AdGdtSplashManagerV2.getInstance().fetchSplashAD(app, "2000000013", first);
        AdGdtSplashManagerV2.getInstance().fetchSplashAD(app, "2000000013", second);
        idle();
        assertEquals(Arrays.asList("loaded"), first.events);
        assertTrue(second.events.isEmpty());

        // expire subtracts 61 000 ms from createMillis, so a holder made just now goes from 0 s to
        // 61 s old, past the 60 s limit.
        assertFalse(first.holder.isExpired());
        TestSupport.expire(first.holder);
        assertTrue(first.holder.isExpired());

        // Moving Robolectric's clock 10 s fires the give-up timer; the holder was never shown, so
        // the first listener gets dismiss and the manager drops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("loaded", "dismiss"), first.events);
        assertNull(AdGdtSplashManagerV2.getInstance().listener);
    }

    /**
     * Fetches, idles so the loaded callback delivers a holder, shows it in a bare FrameLayout,
     * then idles again so the show callback arrives.
     */
    private Recorder showGmSplash() {
        Recorder recorder = new Recorder();
        AdGmSplashManagerV2.getInstance().fetchSplashAD(app, "102000014", recorder);
        idle();
        recorder.holder.showSplashIn(new FrameLayout(app));
        idle();
        return recorder;
    }

    /**
     * Reads the ad from the holder's val$splashAd field and calls the listener stored in that ad,
     * so a close of any closeType can be fired without waiting for the countdown.
     */
    private static void close(AdSplashHolder holder, int closeType) throws Exception {
        Field adField = holder.getClass().getDeclaredField("val$splashAd");
        adField.setAccessible(true);
        CSJSplashAd ad = (CSJSplashAd) adField.get(holder);
        Field listenerField = CSJSplashAd.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        ((CSJSplashAd.SplashAdListener) listenerField.get(ad)).onSplashAdClose(ad, closeType);
    }

    @Test
    public void theGmSplashManagerTellsNormalClosesFromUnknownOnes() throws Exception {
        // Letting 5 s pass ends the countdown, which counts as a normal close.
        Recorder countdown = showGmSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), countdown.events);

        Recorder skipped = showGmSplash();
        // Close type 1 gives the same sequence as the countdown, while type 9 below adds fail
        // before dismiss.
        close(skipped.holder, 1);
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), skipped.events);

        Recorder unknown = showGmSplash();
        close(unknown.holder, 9);
        assertEquals(Arrays.asList("loaded", "show", "fail", "dismiss"), unknown.events);
    }

    @Test
    public void aGmSplashNeverShownGivesUpAfterTenSeconds() {
        Recorder recorder = new Recorder();
        // No holder is shown here, so the 10 s give-up path ends the request.
        AdGmSplashManagerV2.getInstance().fetchSplashAD(app, "102000014", recorder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("loaded", "dismiss"), recorder.events);
        assertNull(AdGmSplashManagerV2.getInstance().listener);
    }

    @Test
    public void anEmptyAdIdFailsTheSplash() {
        Recorder recorder = new Recorder();
        // An empty id fails at once: one idle with no clock move gives fail then dismiss, with no
        // loaded.
        AdGmSplashManagerV2.getInstance().fetchSplashAD(app, "", recorder);
        idle();
        assertEquals(Arrays.asList("fail", "dismiss"), recorder.events);
    }

    /**
     * Init listener that does nothing, for create calls whose initialisation result these tests do
     * not check.
     */
    private static final AdProxyInitListener NO_INIT = () -> { };

    @Test
    public void theFirstProxyMadeIsCurrentAndTheNextSecondary() {
        // The first proxy made becomes the current one, and its AdPoxyImpl wrapper hands back the
        // same object getGmAdProxy() returns.
        AdProxy gm = AdProxyManager.createGroMoreProxy(RuntimeEnvironment.getApplication(), "5000001", "app", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", NO_INIT);
        assertSame(gm, AdProxyManager.getCurrentAdProxy());
        assertSame(AdProxyManager.getGmAdProxy(), ((AdPoxyImpl) gm).getProxy());

        // A GDT proxy made after the GroMore one is kept as secondary; the call returns the
        // current GroMore proxy, and isGdtAdProxy() stays false.
        AdProxy returned = AdProxyManager.createGdtProxy(app, "1200000001", "1", "2", "3", "4", "5", "6", "7", "8", "9", NO_INIT);
        assertSame(gm, returned);
        assertSame(AdProxyManager.getGdtAdProxy(), ((AdPoxyImpl) AdProxyManager.getSecondaryAdProxy()).getProxy());
        assertFalse(AdProxyManager.isGdtAdProxy());
        // A second GDT create, even with another id, returns the object getGdtAdProxy() already
        // holds.
        assertSame(AdProxyManager.getGdtAdProxy(), AdProxyManager.createGdtProxy(app, "x", "1", "2", "3", "4", "5", "6", "7", "8", "9", NO_INIT));
    }

    @Test
    public void aRequestGoesOnOnlyWhileItsTypeMayShowAndAProxyIsThere() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AtomicInteger failures = new AtomicInteger();
        AdBannerListener banner = new AdBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerLoadFail() {
                failures.incrementAndGet();
            }

            @Override
            public void onClosed() {
            }
        };
        RelativeLayout container = new RelativeLayout(activity);
        AdProxy gdt = AdProxyManager.createGdtProxy(app, "1200000001", "11", "12", "13", "14", "15", "16", "17", "18", "19", NO_INIT);

        // Before setShouldShowBanner(true) the banner fails at once, bringing failures to 1.
        gdt.showBanner(activity, container, banner);
        assertEquals(1, failures.get());
        AdProxyManager.setShouldShowBanner(true);
        // With banners allowed, a wrapper around no proxy still fails, bringing failures to 2.
        new AdPoxyImpl(null).showBanner(activity, container, banner);
        assertEquals(2, failures.get());
        // With banners allowed and a real proxy, no failure is added and the container gets one
        // child after idling.
        gdt.showBanner(activity, container, banner);
        idle();
        assertEquals(2, failures.get());
        assertEquals(1, container.getChildCount());

        AtomicBoolean dismissed = new AtomicBoolean();
        // The empty proxy dismisses the splash synchronously: dismissed is checked without idling.
        AdProxyManager.createEmptyProxy().showSplash(activity, new FrameLayout(activity), new AdSplashListener() {
            @Override
            public void onDismiss() {
                dismissed.set(true);
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onSplashLoadFail() {
            }
        });
        assertTrue(dismissed.get());
    }

    @Test
    public void aWaitForRunTaskRunsOnceItsConditionClearsWhileTheActivityLives() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AtomicBoolean waiting = new AtomicBoolean(true);
        AtomicInteger runs = new AtomicInteger();
        // Local class so each instance captures this test's activity and flags; delay() of 1000 ms
        // sets how often the condition is looked at.
        class Task extends WaitForRunTask {
            Task() {
                super(activity);
            }

            @Override
            public boolean waitCondition() {
                return waiting.get();
            }

            @Override
            public void run() {
                runs.incrementAndGet();
            }

            @Override
            public int delay() {
                return 1000;
            }
        }
        new Task().execute();
        // With the condition still set, 3 s pass and run() is not called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, runs.get());
        waiting.set(false);
        // Once cleared, run() is called exactly once within the next 3 s, not once per check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, runs.get());

        new Task().execute();
        // A task whose activity has finished never runs: the count stays 1 after 3 s.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, runs.get());
    }

    @Test
    public void theChannelSwitchesAndReserveValuesComeFromTheLoadedConfig() {
        // Before a config is loaded the channel counts as closed and reserve lookups fall back to
        // their default.
        assertFalse(YHUtils.isCurrentChannelOpened(app));
        assertFalse(YHUtils.getReserveBooleanValue(app, "showSplash", false));

        // The callback is ignored; the assertions follow without idling, so the config is in place
        // when loadAdConfig returns.
        AdConfigManager.getInstance(app).loadAdConfig(config -> { });
        assertTrue(YHUtils.isCurrentChannelOpened(app));
        // Of the channel numbers checked, 2 and 12 are open and 5 and 40 are not.
        assertTrue(YHUtils.isCurrentChannelOpened(app, 2));
        assertFalse(YHUtils.isCurrentChannelOpened(app, 5));
        assertTrue(YHUtils.isCurrentChannelOpened(app, 12));
        assertFalse(YHUtils.isCurrentChannelOpened(app, 40));
        assertTrue(YHUtils.getUmengChannelReserveValue(app, "showSplash", false));
        // A reserve value present in the config wins over the default; an absent key gives the
        // default back, or null for strings.
        assertFalse(YHUtils.getUmengChannelReserveValue(app, "PrivacyTesting", true));
        assertTrue(YHUtils.getReserveBooleanValue(app, "absent", true));
        assertEquals("wx0000000000000001", YHUtils.getReserveStringValue(app, "wxAppId"));
        assertNull(YHUtils.getReserveStringValue(app, "absent"));
    }
}
