package com.welsarex.zen.framework.utils;

import android.os.SystemClock;

import com.welsarex.zen.framework.app.YHApplication;
import com.welsarex.zen.framework.config.AdConfig;
import com.welsarex.zen.framework.config.AdConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Spaces out the showings of one ad key by the interval the ad config gives it (seconds under the
 * channel's "intervals"); a key with no interval may show every time.
 */
public class ShowCurrentAdHelper {
    private static final Map<String, ShowCurrentAdHelper> helpers = new HashMap<>();

    private final String adKey;
    private long lastReach = -1;
    private long previousReach = -1;

    private ShowCurrentAdHelper(String adKey) {
        this.adKey = adKey;
    }

    public static synchronized ShowCurrentAdHelper getInstance(String adKey) {
        ShowCurrentAdHelper helper = helpers.get(adKey);
        if (helper == null) {
            helper = new ShowCurrentAdHelper(adKey);
            helpers.put(adKey, helper);
        }
        return helper;
    }

    /**
     * True when the interval has passed since the last time this answered true, and counts this as
     * a showing.
     */
    public synchronized boolean reachInterval() {
        long now = SystemClock.elapsedRealtime();
        if (lastReach >= 0 && now - lastReach < intervalMillis()) {
            return false;
        }
        previousReach = lastReach;
        lastReach = now;
        return true;
    }

    /**
     * Takes back the last reach, for an ad that then failed to load.
     */
    public synchronized void fallbackReach() {
        lastReach = previousReach;
    }

    private long intervalMillis() {
        YHApplication application = YHApplication.getCurrentApplication();
        AdConfig config = application == null ? null : AdConfigManager.getInstance(application).getAdConfig();
        JSONObject intervals = config == null ? null : config.channel.optJSONObject("intervals");
        return intervals == null ? 0 : intervals.optLong(adKey) * 1000;
    }
}
