/*
 * Checks the rows of SettingActivity: the pages opened in the app, about-us, the share sheet and
 * the feedback dialog. Each test gets a fresh activity after TestSupport.reset(), and the click
 * helper presses a row, idles the looper and returns the intent the activity started, which
 * Robolectric hands out only once.
 */
package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.framework.app.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Created fresh for each test so intents and dialogs from one test do not reach the next.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the click started nothing; reading it removes it, so each started intent
        // is seen once.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void theWebRowsOpenTheirPagesInTheApp() {
        // The first three rows open the addresses kept as constants in SplashActivity.
        StartTest.assertPage(SplashActivity.privacyPolicyUrl, click(R.id.privacy_item));
        StartTest.assertPage(SplashActivity.PERSONAL_INFO_LIST_URL, click(R.id.personal_list_item));
        StartTest.assertPage(SplashActivity.SDK_INFO_LIST_URL, click(R.id.sdk_list_item));
        Intent beian = click(R.id.beian_item);
        StartTest.assertPage("https://beian.mps.gov.cn/#/query", beian);

        // Starting the web page activity with the row's own intent shows it passes the address
        // through to the WebView.
        SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, beian).setup().get();
        WebView webView = page.findViewById(com.welsarex.zen.framework.R.id.webView);
        assertEquals("https://beian.mps.gov.cn/#/query", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aboutUsShowsTheNameAndVersionAndBackCloses() {
        // The about page is built from the intent the row started; its back button finishes only
        // that page, and the settings back button below finishes settings.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, click(R.id.about_us_item)).setup().get();
        assertEquals("版本 8.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.back_button).performClick();
        assertTrue(about.isFinishing());

        settings.findViewById(R.id.back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void shareOffersWeChatAndQq() {
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is caught in the list rather than run, so the download the first item
        // starts can be counted without reaching another host.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        settings.findViewById(R.id.share_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<View> items = new ArrayList<>();
        collectTagged(sheet.getWindow().getDecorView(), items);
        // The sheet's items are the 4 views tagged with an Integer.
        assertEquals(4, items.size());

        // WeChat first fetches the app's logo for the thumbnail (not run here: it lies on an outside host)
        items.get(0).performClick();
        assertEquals(1, downloads.size());

        // The log is cleared first so get(0) is the entry this click wrote, with error code -6.
        ShadowLog.clear();
        items.get(2).performClick();
        assertTrue(ShadowLog.getLogsForTag(com.welsarex.zen.share.share.MagicAppShare.TAG).get(0).msg.contains("errorCode: -6"));
    }

    /**
     * Depth-first walk that includes the root view, so items keep the order they have in the view
     * tree.
     */
    private static void collectTagged(View view, List<View> items) {
        if (view.getTag() instanceof Integer) {
            items.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTagged(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndMailsAWrittenOne() {
        settings.findViewById(R.id.feedback_item).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // An empty text shows a toast and leaves the dialog open.
        feedback.findViewById(com.welsarex.zen.framework.R.id.button_yes).performClick();
        assertEquals("请先写下反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((EditText) feedback.findViewById(com.welsarex.zen.framework.R.id.edit_content)).setText("壁纸很好用");
        // With text entered, a SENDTO intent is started whose text extra holds what was typed.
        feedback.findViewById(com.welsarex.zen.framework.R.id.button_yes).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app-host.example", mail.getDataString());
        assertEquals("壁纸很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
