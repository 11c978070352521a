package com.welsarex.zen.framework.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * A main-looper handler tied to a fragment or an activity: work that comes due after its owner is
 * gone (fragment detached, activity finishing or destroyed) is dropped.
 */
public class SafeHandler extends Handler {
    private final WeakReference<Object> owner;

    public SafeHandler(Fragment fragment) {
        super(Looper.getMainLooper());
        owner = new WeakReference<>(fragment);
    }

    public SafeHandler(Activity activity) {
        super(Looper.getMainLooper());
        owner = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (isOwnerAlive()) {
            super.dispatchMessage(msg);
        }
    }

    private boolean isOwnerAlive() {
        Object o = owner.get();
        if (o instanceof Fragment) {
            return ((Fragment) o).isAdded();
        }
        return o instanceof Activity && !((Activity) o).isFinishing() && !((Activity) o).isDestroyed();
    }
}
