/*
 * Opens the app by asking YHUtils to check privacy-policy agreement with the app name, the
 * user-agreement URL and the privacy URL. Only the onAgree callback moves on: loadConfig asks the
 * application to load its ad config and then nextActivity opens MainTabActivity. The public static
 * URLs here are also read by SettingActivity.
 */
package com.welsarex.zen.camera;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.app.OnPrivacyPolicyCallBack;
import com.welsarex.zen.framework.app.YHApplication;
import com.welsarex.zen.framework.utils.YHUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    //默认隐私协议
    public static String privacyPolicyUrl = "https://app-host.example/default_privacy_policy.html?p0=gzyh&p1=0009";

    //默认用户协议
    public static String userAgreementUrl = "https://app-host.example/user_agreement.html";

    /**
     * Public and static so SettingActivity can open the same page without holding a
     * SplashActivity.
     */
    public static String PERSONAL_INFO_LIST_URL = "https://app-host.example/personal_info_list.html?p0=gzyh&p1=0009";

    public static String SDK_INFO_LIST_URL = "https://app-host.example/sdk_info_list.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        // In this file the splash is left only from onAgree. If that callback never fires, the
        // screen stays.
        YHUtils.checkAgreePrivacyPolicy(this, getString(R.string.app_name), getUserAgreementUrl(), getDefaultPrivacyPolicyUrl(), 1, new OnPrivacyPolicyCallBack() {
            @Override
            public void onAgree(boolean first) {
                // The first flag is ignored, so the same path runs whether or not this is the
                // first agreement.
                loadConfig();
            }
        });

    }

    public void nextActivity(){
        Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
        startActivity(intent);
        // The same no_anim resource is used for enter and exit, so the switch to the main tabs
        // shows no animation.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        // Finished so that back from the main tabs does not return to the splash.
        finish();
    }

    /**
     * The cast requires the application class to be a YHApplication and throws ClassCastException
     * otherwise. Navigation happens only after loadAdConfig returns.
     */
    public void loadConfig(){
        ((YHApplication) getApplication()).loadAdConfig();
        nextActivity();
    }

    /**
     * Returns a new empty list on each call.
     */
    public List<String> getPermissionList(){
        return new ArrayList<>();
    }

    //默认隐私协议链接
    public String getDefaultPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    //设置用户协议,默认用本应用用户协议链接
    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }
}
