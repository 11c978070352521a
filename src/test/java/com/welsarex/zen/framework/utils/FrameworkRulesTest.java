/*
 * Checks framework rules one at a time: the launch and view counters in YHUtils, and the interval
 * a ShowCurrentAdHelper key waits between showings. It also covers DateUtils expiry by days,
 * SafeHandler dropping work once its activity finishes, and SingleLiveEvent delivering a value
 * only to observers present when it was set. Finally, ShareIOUtil fetches bytes from a local HTTP
 * server.
 */
package com.welsarex.zen.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.camera.SettingActivity;
import com.welsarex.zen.framework.config.AdConfigManager;
import com.welsarex.zen.framework.core.SingleLiveEvent;
import com.welsarex.zen.share.share.ShareIOUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theCountersAndTheUpgradeFlag() {
        // With true, getAppLoadCount adds one and returns the new count; with false it only reads.
        // The sequence is therefore 0, 1, 2, then still 2.
        assertEquals(0, YHUtils.getAppLoadCount(app, false));
        assertEquals(1, YHUtils.getAppLoadCount(app, true));
        assertEquals(2, YHUtils.getAppLoadCount(app, true));
        assertEquals(2, YHUtils.getAppLoadCount(app, false));

        // Each key has its own view counter, which returns the count before the call and then adds
        // one. Key a gives 0 then 1, and key b starts again at 0.
        assertEquals(0, YHUtils.getViewLoadCount(app, "a"));
        assertEquals(1, YHUtils.getViewLoadCount(app, "a"));
        assertEquals(0, YHUtils.getViewLoadCount(app, "b"));

        assertFalse("MyApplication recorded this version at its start", YHUtils.isFirstOpenAppAfterUpgrade(app));
        assertFalse(YHUtils.hasAgreePrivacyPolicy(app));
    }

    @Test
    public void anAdKeyWaitsOutItsIntervalUnlessTheShowingFailed() throws Exception {
        // The config is loaded before its channel map is edited. The key spaced is then given an
        // interval of 30 under intervals.
        AdConfigManager.getInstance(app).loadAdConfig(config -> { });
        AdConfigManager.getInstance(app).getAdConfig().channel.put("intervals", new JSONObject().put("spaced", 30));
        ShowCurrentAdHelper spaced = ShowCurrentAdHelper.getInstance("spaced");
        // The first check takes the turn and starts the wait. fallbackReach hands the turn back,
        // so the next check passes and restarts the wait. Twenty-nine seconds later the key is
        // still closed, and at thirty it opens again.
        assertTrue(spaced.reachInterval());
        assertFalse(spaced.reachInterval());
        spaced.fallbackReach();
        assertTrue("a failed showing gives its turn back", spaced.reachInterval());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(spaced.reachInterval());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(spaced.reachInterval());

        // A key with no interval entry passes every check.
        ShowCurrentAdHelper free = ShowCurrentAdHelper.getInstance("free");
        assertTrue(free.reachInterval());
        assertTrue(free.reachInterval());
    }

    @Test
    public void aDateExpiresOnceTheDayAfterItComes() {
        // A date is expired when it falls before today plus the given days. Today with 0 is not
        // expired, yesterday with 0 is, and three days ahead is not expired with 3 but is with 4.
        // Unparseable text and null both count as expired.
        assertFalse(DateUtils.isExpiredByDays(TestSupport.day(0), 0));
        assertTrue(DateUtils.isExpiredByDays(TestSupport.day(-1), 0));
        assertFalse(DateUtils.isExpiredByDays(TestSupport.day(3), 3));
        assertTrue(DateUtils.isExpiredByDays(TestSupport.day(3), 4));
        assertTrue(DateUtils.isExpiredByDays("not a date", 0));
        assertTrue(DateUtils.isExpiredByDays(null, 0));
    }

    @Test
    public void aSafeHandlerDropsWorkForAFinishedActivity() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        // The first post runs while the activity is alive. The second is queued, and finish() is
        // called before the looper runs it, so it is dropped.
        SafeHandler handler = new SafeHandler(activity);
        handler.post(() -> ran.add("alive"));
        shadowOf(Looper.getMainLooper()).idle();
        handler.post(() -> ran.add("finished"));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("alive"), ran);
    }

    @Test
    public void aSingleLiveEventDeliversEachValueOnce() {
        // The late observer registers after setValue and receives nothing. A plain LiveData would
        // replay its current value to a new observer.
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        event.observeForever(first::add);
        event.setValue("a");
        List<String> late = new ArrayList<>();
        event.observeForever(late::add);
        assertEquals(List.of("a"), first);
        assertTrue(late.isEmpty());
    }

    @Test
    public void shareIoFetchesBytesOrNothing() throws Exception {
        // Port 0 lets the server pick a free port, and the base URL is built from the port
        // actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo", exchange -> {
            byte[] body = "logo".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertArrayEquals("logo".getBytes(StandardCharsets.UTF_8), ShareIOUtil.getHtmlByteArray(base + "/logo"));
            // An unregistered path gives null. After the server stops, /logo also gives null, so a
            // failed connection yields null rather than an exception escaping the call.
            assertNull(ShareIOUtil.getHtmlByteArray(base + "/missing"));
        } finally {
            server.stop(0);
        }
        assertNull(ShareIOUtil.getHtmlByteArray(base + "/logo"));
    }
}
