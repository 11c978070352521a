/*
 * Keeps one process-wide pair of API objects built on a single ApiClient, so member and order
 * requests share the same client.
 */
package com.zallanor.member.api;

import android.content.Context;

import com.zallanor.member.network.ApiClient;

/**
 * The member server's APIs.
 */
public class ApiManager {
    private static ApiManager instance;

    private final MemberApi memberApi;
    private final OrderApi orderApi;

    private ApiManager(Context context) {
        ApiClient client = ApiClient.getInstance(context);
        memberApi = new MemberApi(client);
        orderApi = new OrderApi(client);
    }

    /**
     * Lazy, synchronized creation: only the first caller's context builds the client, and contexts
     * passed later are ignored.
     */
    public static synchronized ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    public MemberApi getMemberApi() {
        return memberApi;
    }

    public OrderApi getOrderApi() {
        return orderApi;
    }
}
