/*
 * Holds process-wide settings for the member module: a base URL, a kf URL, a corp id, and the
 * WeChat app id and secret. One lazily created instance is shared. Every field stays null until
 * its setter runs, so setup code must fill it before readers such as the pay manager copy values
 * out.
 */
package com.zallanor.member.common;

public class MemberConfig {

    private String baseUrl;
    private String kfUrl;
    private String corpId;
    private String wxAppId;
    private String wxAppSecret;

    private static volatile MemberConfig instance;

    private MemberConfig() {}

    public static MemberConfig getConfig() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (MemberConfig.class) {
                if (instance == null) {
                    instance = new MemberConfig();
                }
            }
        }
        return instance;
    }

    // Getter方法
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    // Setter方法
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setKfUrl(String kfUrl) {
        this.kfUrl = kfUrl;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }
}
