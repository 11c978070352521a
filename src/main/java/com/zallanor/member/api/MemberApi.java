/*
 * Wraps the member-info endpoint, building its parameters and posting them through the ApiClient
 * it was given.
 */
package com.zallanor.member.api;

import com.zallanor.member.network.ApiCallback;
import com.zallanor.member.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class MemberApi {
    public static final String PATH_MEMBER_INFO = "/member/info";

    private final ApiClient client;

    /**
     * Package-private, so it is made within this package, as ApiManager does with its shared
     * client.
     */
    MemberApi(ApiClient client) {
        this.client = client;
    }

    /**
     * The logged-in user and their membership of the app: data {user, member}.
     */
    public void getMemberInfo(String wxAppId, ApiCallback callback) {
        // The WeChat app id is sent under "app_id".
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", wxAppId);
        client.post(PATH_MEMBER_INFO, params, callback);
    }
}
