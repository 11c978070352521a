/*
 * Shares this app through the Tencent SDK (QQ chat and Qzone) and the WeChat open SDK (chat and
 * timeline). The constructor creates both SDK clients bound to one activity. The QQ and Qzone
 * paths put the app name, summary and logo URL into a Bundle and hand it to Tencent with a
 * listener that only logs. The WeChat paths download the logo in the background, then send a web
 * page message. Every path reads its strings from mActivity's resources, so the activity must
 * still be usable when a share runs.
 */
package com.welsarex.zen.share.share;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.drarazo.transscreen1.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class MagicAppShare {

    public static final String TAG = "MagicAppShare@@@";
    private Tencent mTencent;
    private IWXAPI mAPI;
    private Activity mActivity;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String APP_PAGE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.transscreen1";
    public static final String APP_LOGO_URL = "https://pp.myapp.com/ma_icon/0/icon_10944917_1518340694/96";

    /**
     * The WeChat app id actually used. It is fixed in the constructor and is the one the IWXAPI
     * client is created with.
     */
    private String wxAppId;

    public MagicAppShare(Activity activity) {
        this(activity, null);
    }

    /**
     * A null wxAppId falls back to WX_APP_ID. QQ always uses QQ_APP_ID, so only the WeChat id can
     * be chosen by the caller.
     */
    public MagicAppShare(Activity activity, String wxAppId) {
        mActivity = activity;
        this.wxAppId = wxAppId == null ? WX_APP_ID : wxAppId;
        mTencent = Tencent.createInstance(QQ_APP_ID, mActivity);
        mAPI = WXAPIFactory.createWXAPI(activity, this.wxAppId, false);
    }


    /**
     * true selects the WeChat chat scene and false the timeline, as decided in shareAppToWx.
     */
    public void shareAppToWeixin() {
        shareAppToWx(true);
    }

    public void shareAppToTimeLine() {
        shareAppToWx(false);
    }

    public void shareAppToQQ() {
        Bundle bundle = new Bundle();
        // share type 6: app share
        bundle.putInt("req_type", 6);
        bundle.putString("title", mActivity.getResources().getString(R.string.app_name));
        bundle.putString("summary", mActivity.getResources().getString(R.string.share_summary));
        bundle.putString("imageUrl", APP_LOGO_URL);
        bundle.putString("appName", mActivity.getResources().getString(R.string.app_name));
        // The outcome is only written to the log under TAG. Nothing is reported back to the
        // caller.
        mTencent.shareToQQ(mActivity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.d(TAG, "onComplete: ");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d(TAG, "onError: " + uiError.toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void shareAppToQzone() {
        Bundle bundle = new Bundle();
        // share type 6: app share
        bundle.putInt("req_type", 6);
        bundle.putString("title", mActivity.getResources().getString(R.string.app_name));
        bundle.putString("summary", mActivity.getResources().getString(R.string.share_summary));
        bundle.putString("appName", mActivity.getResources().getString(R.string.app_name));
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(APP_LOGO_URL);
        // Qzone takes the image URL as a list under the same key, unlike the single string QQ
        // uses.
        bundle.putStringArrayList("imageUrl", imgs);
        mTencent.shareToQzone(mActivity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.d(TAG, "onComplete: ");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d(TAG, "onError: " + uiError.toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // Downloads the logo as thumbnail in the background, then sends the web page to WeChat
    private void shareAppToWx(final boolean isSession) {
        // doInBackground runs the download off the main thread. onPostExecute then runs on the
        // main thread with its result, so the message is built only after the download returns.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected void onPostExecute(byte[] bytes) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = APP_PAGE_URL;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mActivity.getResources().getString(R.string.app_name);
                msg.description = mActivity.getResources().getString(R.string.share_summary);
                // The downloaded logo bytes are passed as the thumbnail exactly as
                // getHtmlByteArray returned them.
                msg.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The word "webpage" followed by the current millisecond count gives each request
                // its own transaction string.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // isSession chooses the target scene: true sends to a chat, false posts to the
                // timeline.
                req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                mAPI.sendReq(req);
            }

            @Override
            protected byte[] doInBackground(Void... voids) {
                // Fetches the logo URL's content as raw bytes for the thumbnail.
                return ShareIOUtil.getHtmlByteArray(MagicAppShare.APP_LOGO_URL);
            }
        }.execute();
    }

}
