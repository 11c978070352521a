/*
 * Builds the settings screen and sends clicks from all eight rows it binds to the one onClick
 * handler, which tells them apart by view id. Back closes the screen, the policy and list rows
 * open web pages whose URLs are the public static fields of SplashActivity, about opens
 * AboutUsActivity, and share shows a bottom sheet. The MagicAppShare behind that sheet is built
 * once in onCreate, so it exists before any click can reach onClick.
 */
package com.welsarex.zen.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarazo.transscreen1.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.welsarex.zen.framework.utils.YHUtils;
import com.welsarex.zen.share.share.AppShareBottomSheet;
import com.welsarex.zen.share.share.MagicAppShare;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Row views looked up in onCreate; each one found there has this activity as its click
     * listener.
     */
    View back_button, privacy_item, about_us_item, share_item, feedback_item, beian_item, clear_wallpaper_item,sdk_list_item,personal_list_item;
    /**
     * Created in onCreate from the reserved app id and reused by every share sheet this screen
     * opens.
     */
    MagicAppShare mMagicAppShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status bar is made translucent before the layout is
        // inflated.
        QMUIStatusBarHelper.translucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        back_button = findViewById(R.id.back_button);
        privacy_item = findViewById(R.id.privacy_item);
        about_us_item = findViewById(R.id.about_us_item);
        share_item = findViewById(R.id.share_item);
        feedback_item = findViewById(R.id.feedback_item);
        beian_item = findViewById(R.id.beian_item);
        sdk_list_item = findViewById(R.id.sdk_list_item);
        personal_list_item = findViewById(R.id.personal_list_item);

        // A single listener serves every row, so adding a row means binding it here and adding an
        // id branch in onClick.
        sdk_list_item.setOnClickListener(this);
        personal_list_item.setOnClickListener(this);
        back_button.setOnClickListener(this);
        privacy_item.setOnClickListener(this);
        about_us_item.setOnClickListener(this);
        share_item.setOnClickListener(this);
        feedback_item.setOnClickListener(this);
        beian_item.setOnClickListener(this);

        YHUtils.isVivoChannel(this);

        // The share helper receives whatever value the reserved-value lookup under this key
        // returns.
        String wxappid = YHUtils.getReserveStringValue(SettingActivity.this, "wxAppId");
        mMagicAppShare = new MagicAppShare(this, wxappid);
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the branches falls through and nothing happens.
        if (view.getId() == R.id.back_button) {
            finish();
        } else if (view.getId() == R.id.privacy_item) {
            // The URL is read from SplashActivity's mutable static field at click time, so any
            // value assigned to it earlier opens here.
            YHUtils.startWebView(SettingActivity.this, SplashActivity.privacyPolicyUrl);
        } else if(view.getId() == R.id.personal_list_item) {
            YHUtils.startWebView(SettingActivity.this, SplashActivity.PERSONAL_INFO_LIST_URL);
        } else if(view.getId() == R.id.sdk_list_item) {
            YHUtils.startWebView(SettingActivity.this, SplashActivity.SDK_INFO_LIST_URL);
        } else if (view.getId() == R.id.about_us_item) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (view.getId() == R.id.share_item) {
            AppShareBottomSheet bottom = new AppShareBottomSheet(SettingActivity.this, mMagicAppShare);
            // The sheet is not shown if the activity is already finishing, for example after a
            // quick back press.
            if (!isFinishing()) bottom.show();
        } else if (view.getId() == R.id.feedback_item) {
            YHUtils.vivoFeedback(this);
        } else if (view.getId() == R.id.beian_item) {
            YHUtils.startWebView(this, "https://beian.mps.gov.cn/#/query");
        }
    }
}
