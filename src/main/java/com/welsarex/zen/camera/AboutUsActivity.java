/*
 * Shows the app's version name on a screen whose back button closes it.
 */
package com.welsarex.zen.camera;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarazo.transscreen1.BuildConfig;
import com.drarazo.transscreen1.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent before super.onCreate runs and before the layout is
        // set.
        QMUIStatusBarHelper.translucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.version)).setText("版本 " + BuildConfig.VERSION_NAME);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
    }
}
