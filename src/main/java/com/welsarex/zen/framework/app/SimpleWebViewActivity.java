/*
 * Opens the URL from the intent extra in a WebView and makes Back walk through its page history
 * before leaving the screen.
 */
package com.welsarex.zen.framework.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.welsarex.zen.framework.R;

/**
 * Shows the page at EXTRA_URL, following its links inside this screen.
 */
public class SimpleWebViewActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        // getStringExtra gives null when EXTRA_URL was not set.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Only when there is no earlier page does Back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
