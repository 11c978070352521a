package com.welsarex.zen.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;

import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.app.OnPrivacyPolicyCallBack;
import com.welsarex.zen.framework.app.SimpleWebViewActivity;
import com.welsarex.zen.framework.config.AdConfig;
import com.welsarex.zen.framework.config.AdConfigManager;

import org.json.JSONObject;

/**
 * The framework's helpers: the privacy agreement, load counters, the build's channel and the
 * channel's switches and reserve values from the ad config.
 */
public class YHUtils {
    private static final String PREFS = "yh_utils";
    private static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    private static final String KEY_APP_LOAD_COUNT = "app_load_count";
    private static final String KEY_VIEW_LOAD_COUNT = "view_load_count_";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_INSTALL_DATE = "install_date";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    //region 隐私政策
    /**
     * Calls onAgree(false) at once when the user agreed before. Otherwise a dialog that can't be
     * cancelled asks; its links open the two documents, agreeing stores that and calls
     * onAgree(true), disagreeing only closes the dialog.
     */
    public static void checkAgreePrivacyPolicy(Activity activity, String appName, String userAgreementUrl,
                                               String privacyPolicyUrl, int style,
                                               OnPrivacyPolicyCallBack callBack) {
        if (hasAgreePrivacyPolicy(activity)) {
            callBack.onAgree(false);
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DimDialog);
        dialog.setContentView(R.layout.dialog_agree_privacy_policy);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.title)).setText(appName);
        ((TextView) dialog.findViewById(R.id.content)).setText(activity.getString(R.string.terms_content, appName));
        dialog.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> startWebView(activity, userAgreementUrl));
        dialog.findViewById(R.id.tv_privacy_agreement).setOnClickListener(v -> startWebView(activity, privacyPolicyUrl));
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            prefs(activity).edit().putBoolean(KEY_AGREE_PRIVACY_POLICY, true).apply();
            dialog.dismiss();
            callBack.onAgree(true);
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static boolean hasAgreePrivacyPolicy(Context context) {
        return prefs(context).getBoolean(KEY_AGREE_PRIVACY_POLICY, false);
    }
    //endregion

    //region 计数
    /**
     * The number of app loads counted so far, after adding this one when increase is true.
     */
    public static int getAppLoadCount(Context context, boolean increase) {
        int count = prefs(context).getInt(KEY_APP_LOAD_COUNT, 0);
        if (increase) {
            count++;
            prefs(context).edit().putInt(KEY_APP_LOAD_COUNT, count).apply();
        }
        return count;
    }

    /**
     * How often the view named key was counted before this call, which counts it once more.
     */
    public static int getViewLoadCount(Context context, String key) {
        int count = prefs(context).getInt(KEY_VIEW_LOAD_COUNT + key, 0);
        prefs(context).edit().putInt(KEY_VIEW_LOAD_COUNT + key, count + 1).apply();
        return count;
    }

    /**
     * True on the first start of a new install or version, which it then records.
     */
    public static boolean isFirstOpenAppAfterUpgrade(Context context) {
        long installed;
        try {
            installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (prefs(context).getLong(KEY_VERSION_CODE, -1) == installed) {
            return false;
        }
        prefs(context).edit().putLong(KEY_VERSION_CODE, installed).apply();
        return true;
    }

    public static void setInstallDate(Context context) {
        prefs(context).edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).apply();
    }
    //endregion

    //region 渠道与广告配置
    public static boolean isMOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The channel this build is for: the manifest meta-data UMENG_CHANNEL.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isHuaweiChannel(Context context) {
        return "huawei".equals(getChannel(context));
    }

    public static boolean isVivoChannel(Context context) {
        return "vivo".equals(getChannel(context));
    }

    /**
     * The ad-free edition is built under a package name ending in ".pro".
     */
    public static boolean isAdvanceApp(Context context) {
        return context.getPackageName().endsWith(".pro");
    }

    private static JSONObject channel(Context context) {
        AdConfig adConfig = AdConfigManager.getInstance(context).getAdConfig();
        return adConfig == null ? new JSONObject() : adConfig.channel;
    }

    private static JSONObject reserve(Context context) {
        JSONObject reserve = channel(context).optJSONObject("reserve");
        return reserve == null ? new JSONObject() : reserve;
    }

    /**
     * Whether the loaded ad config opens ads for the current channel; false while none is loaded.
     */
    public static boolean isCurrentChannelOpened(Context context) {
        return channel(context).optBoolean("open", false);
    }

    /**
     * The current channel's switch at index: 0 banner, 1 interstitial, 2 splash, 3 native, 4 video,
     * 10 GroMore, 12 GDT.
     */
    public static boolean isCurrentChannelOpened(Context context, int index) {
        String switches = channel(context).optString("switches", "");
        return index < switches.length() && switches.charAt(index) == '1';
    }

    public static Boolean getUmengChannelReserveValue(Context context, String key, boolean defaultValue) {
        return getReserveBooleanValue(context, key, defaultValue);
    }

    public static boolean getReserveBooleanValue(Context context, String key, boolean defaultValue) {
        return reserve(context).optBoolean(key, defaultValue);
    }

    public static String getReserveStringValue(Context context, String key) {
        JSONObject reserve = reserve(context);
        return reserve.has(key) ? reserve.optString(key) : null;
    }

    public static void hideAllAd() {
        AdProxyManager.setShouldShowBanner(false);
        AdProxyManager.setShouldShowInterstitial(false);
        AdProxyManager.setShouldShowSplash(false);
        AdProxyManager.setShouldShowNative(false);
        AdProxyManager.setShouldShowVideo(false);
        AdProxyManager.setShouldShowFullscreenVideo(false);
    }
    //endregion

    //region 页面
    public static void startWebView(Context context, String url) {
        context.startActivity(new Intent(context, SimpleWebViewActivity.class)
                .putExtra(SimpleWebViewActivity.EXTRA_URL, url));
    }

    /**
     * The feedback dialog: the text written there goes to a mail app, addressed to R.string.email.
     */
    public static void vivoFeedback(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.DimDialog);
        dialog.setContentView(R.layout.dialog_feedback);
        EditText content = dialog.findViewById(R.id.edit_content);
        dialog.findViewById(R.id.button_no).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.button_yes).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShort(activity, "请先写下反馈内容");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email)))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + activity.getString(R.string.feedback))
                    .putExtra(Intent.EXTRA_TEXT, text);
            try {
                activity.startActivity(intent);
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort(activity, "没有可以发送邮件的应用");
            }
        });
        dialog.show();
    }
    //endregion
}
