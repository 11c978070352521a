/*
 * Starts WeChat app payments for an order and relays the result to a listener. The single instance
 * registers with the WeChat SDK, using the app id copied from MemberConfig when it is first
 * created. pay asks the server for signed prepay parameters, builds a PayReq from them and hands
 * it to WeChat. The result arrives later through handlePayResult, which is given the WeChat
 * response code. Failures to start are reported by posting a code -1 response to ApiClient's
 * shared response event.
 */
package com.zallanor.member.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallanor.member.api.ApiManager;
import com.zallanor.member.common.MemberConfig;
import com.zallanor.member.network.ApiCallbackAdapter;
import com.zallanor.member.network.ApiClient;
import com.zallanor.member.network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayManager {
    
    private Context context;
    private static WeChatPayManager instance;
    
    private static final String TAG = "WeChatPayManager";
    private IWXAPI wxApi;
    private String appId;
    private Handler handler;
    private String orderNo;

    public interface OnPayListener {
        void onPaySuccess();
    }
    private OnPayListener payListener;

    public static synchronized WeChatPayManager getInstance(Context context){
        if(instance == null){
            instance=new WeChatPayManager(context);
        }
        return instance;
    }

    private WeChatPayManager(Context context){
        this.context = context.getApplicationContext();
        // The app id is copied once, so MemberConfig's WeChat app id must be set before the first
        // getInstance call.
        this.appId = MemberConfig.getConfig().getWxAppId();
        registerWxApi();
        handler = new Handler(Looper.getMainLooper());
    }

    private void registerWxApi(){
        this.wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        this.wxApi.registerApp(appId);
    }

    public boolean isWeChatInstalled(){
        return this.wxApi != null && this.wxApi.isWXAppInstalled();
    }

    /**
     * The order number and listener are kept on the instance, and a later call replaces them, so
     * only the latest payment's listener hears a result.
     */
    public void pay(String orderNo, OnPayListener payListener){
        this.orderNo = orderNo;
        this.payListener = payListener;
        if(!isWeChatInstalled()) {
            ApiClient.getInstance(context).getApiResponseEvent().postValue(new ApiResponse(-1, "请先安装微信客户端",null));
            return;
        }
        ApiManager.getInstance(context).getOrderApi().prepareWxOrder(appId, orderNo,new ApiCallbackAdapter(){
            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject jsonData = (JSONObject)response.getData();

                    PayReq request = new PayReq();
                    request.appId  = appId;
                    request.partnerId = jsonData.getString("partnerid");
                    request.prepayId = jsonData.getString("prepayid");
                    // The WeChat SDK expects this fixed package value for app pay; the other
                    // fields come from the server's signed response, and any missing one throws
                    // JSONException.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = jsonData.getString("noncestr");
                    request.timeStamp = jsonData.getString("timestamp");
                    request.sign = jsonData.getString("sign");
                    // sendReq returning false means WeChat was never opened, so the same failure
                    // message is posted as for bad server data.
                    if(!wxApi.sendReq(request)){
                        ApiClient.getInstance(context).getApiResponseEvent().postValue(new ApiResponse(-1, "发起支付失败",null));
                    }
                }catch (JSONException e){
                    e.getMessage();
                    ApiClient.getInstance(context).getApiResponseEvent().postValue(new ApiResponse(-1, "发起支付失败",null));
                }
            }
        });
    }

    public void handlePayResult(int resp){
        if(this.payListener == null) return;

        // Only code 0 counts as success; any other code reaches no listener callback.
        if(resp == 0){
            this.payListener.onPaySuccess();
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public IWXAPI getWxApi() {
        return this.wxApi;
    }
}
