package com.welsarex.zen.framework.config;

import android.content.Context;

import com.welsarex.zen.framework.utils.IOUtils;
import com.welsarex.zen.framework.utils.YHLog;
import com.welsarex.zen.framework.utils.YHUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the ad configuration that ships in the app's assets and keeps it for the process.
 */
public class AdConfigManager {
    public static final String CONFIG_FILE = "ad_config.json";

    public interface OnAdConfigLoaded {
        void onLoaded(AdConfig adConfig);
    }

    private static AdConfigManager instance;

    private final Context context;
    volatile AdConfig adConfig;

    private AdConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigManager(context);
        }
        return instance;
    }

    /**
     * Null until a load has succeeded.
     */
    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Reads the config on the calling thread and hands it to the callback, or null when it can't be
     * read; a failed load keeps any config loaded before.
     */
    public void loadAdConfig(OnAdConfigLoaded callback) {
        AdConfig config = null;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtils.copyStream(in, out);
            config = AdConfig.fromJson(new JSONObject(out.toString("UTF-8")), YHUtils.getChannel(context));
            adConfig = config;
        } catch (Exception e) {
            YHLog.e("AdConfigManager", "loadAdConfig failed: " + e);
        }
        callback.onLoaded(config);
    }
}
