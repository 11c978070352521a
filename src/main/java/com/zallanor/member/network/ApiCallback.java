package com.zallanor.member.network;

/**
 * The outcome of one call, on the main thread: success, an error the server reported, no valid
 * login (HTTP 401), or a failure to reach or read the server.
 */
public interface ApiCallback {
    void onSuccess(ApiResponse response);

    void onError(ApiResponse response);

    void onFailure(Exception e);

    void onUnauthorized(ApiResponse response);
}
