/*
 * Application subclass that answers YHApplication's configuration queries: null for every policy,
 * agreement and list URL, false for hasMemberSystem and false for isExitOnFinish.
 */
package com.welsarex.zen.camera;

import android.content.Context;

import com.welsarex.zen.framework.app.YHApplication;

public class MyApplication extends YHApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return null;
    }
    @Override
    public String getUserAgreementUrl() {
        return null;
    }
    @Override
    public String getVipAgreementUrl() {
        return null;
    }
    @Override
    public String getPersonalInfoListUrl() {
        return null;
    }
    @Override
    public String getSdkInfoListUrl() {
        return null;
    }

    @Override
    public boolean hasMemberSystem(){
        return false;
    }

    @Override
    public boolean isExitOnFinish(){
        return false;
    }
}
