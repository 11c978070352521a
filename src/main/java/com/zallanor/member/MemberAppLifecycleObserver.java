package com.zallanor.member;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welsarex.zen.framework.app.YHApplication;
import com.zallanor.member.manager.MembershipManager;
import com.zallanor.member.manager.UserManager;
import com.zallanor.member.network.ApiCallbackAdapter;
import com.zallanor.member.network.ApiResponse;

/**
 * Watches the whole app: each time it comes to the foreground, a logged-in user's membership is
 * fetched again and the ads are shown or hidden to match.
 */
public class MemberAppLifecycleObserver implements LifecycleEventObserver {
    private final YHApplication application;

    public MemberAppLifecycleObserver(YHApplication application) {
        this.application = application;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_START || !UserManager.getInstance(application).isLoggedIn()) {
            return;
        }
        MembershipManager.getInstance(application).refreshMemberInfo(new ApiCallbackAdapter() {
            @Override
            public void onSuccess(ApiResponse response) {
                application.setAdShouldShow();
            }
        });
    }
}
