/*
 * Gives every ApiCallback method an empty body, so a subclass overrides only the outcomes it
 * handles and the rest pass silently.
 */
package com.zallanor.member.network;

/**
 * An ApiCallback that ignores everything; override what matters.
 */
public class ApiCallbackAdapter implements ApiCallback {
    @Override
    public void onSuccess(ApiResponse response) {
    }

    @Override
    public void onError(ApiResponse response) {
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onUnauthorized(ApiResponse response) {
    }
}
