/*
 * Wraps the WeChat order-preparation endpoint, posting through the ApiClient it was given.
 */
package com.zallanor.member.api;

import com.zallanor.member.network.ApiCallback;
import com.zallanor.member.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class OrderApi {
    public static final String PATH_PREPARE_WX_ORDER = "/order/wx/prepare";

    private final ApiClient client;

    /**
     * Package-private, so it is made within this package, as ApiManager does with its shared
     * client.
     */
    OrderApi(ApiClient client) {
        this.client = client;
    }

    /**
     * Has the server open a WeChat Pay order: data {partnerid, prepayid, noncestr, timestamp, sign}.
     */
    public void prepareWxOrder(String appId, String orderNo, ApiCallback callback) {
        // The app id and order number go out under "app_id" and "order_no"; the order number must
        // already exist, since the server only prepares payment for it.
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("order_no", orderNo);
        client.post(PATH_PREPARE_WX_ORDER, params, callback);
    }
}
