package com.welsarex.zen.framework.config;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * The ad configuration the app ships with (assets/ad_config.json): the ad ids of both networks, and
 * the part of the config for the channel this build is for.
 */
public class AdConfig {
    public String gmId;
    public String gmName;
    public String gmInterstitial;
    public String gmInterstitialLand;
    public String gmBanner;
    public String gmSplash;
    public String gmSplashRisk;
    public String gmNative;
    public String gmNativeSmall;
    public String gmNativeMedium;
    public String gmVideo;
    public String gmFullscreenVideo;

    public String gdtId;
    public String gdtInterstitial;
    public String gdtBanner;
    public String gdtSplash;
    public String gdtSplashRisk;
    public String gdtNative;
    public String gdtNativeSmall;
    public String gdtNativeMedium;
    public String gdtVideo;
    public String gdtFullscreenVideo;

    /**
     * The current channel's entry: "open" (ads on at all), "switches" (a '1' or '0' per switch
     * index), "reserve" (named values) and "intervals" (seconds between two showings of an ad key).
     * Empty when the config has no entry for the channel.
     */
    public JSONObject channel = new JSONObject();

    /**
     * Reads the ids from the top level and the channel's entry from "channels".
     */
    public static AdConfig fromJson(JSONObject json, String channelName) throws IllegalAccessException {
        AdConfig config = new AdConfig();
        for (Field field : AdConfig.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(config, json.optString(field.getName(), ""));
            }
        }
        JSONObject channels = json.optJSONObject("channels");
        JSONObject channel = channels == null || channelName == null ? null : channels.optJSONObject(channelName);
        if (channel != null) {
            config.channel = channel;
        }
        return config;
    }
}
