/*
 * Adds a permission flow and a config-gated interstitial to the splash base activity.
 * checkAndRequestPermission returns granted() at once when every permission is already held.
 * Otherwise it stores the callback, overlays an explanation and asks the system.
 * onRequestPermissionsResult then removes the overlay and answers once through the stored
 * callback. Only one request is tracked at a time, so a new request replaces the stored callback
 * and overlay. showInterstitial checks the channel reserve switch and ShowCurrentAdHelper before
 * asking the current ad proxy.
 */
package com.welsarex.zen.framework.app;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welsarex.zen.ad.AdInterstitialListener;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.YHUtils;

/**
 * Asks for runtime permissions with a note on why they are needed, and shows interstitials gated
 * by the ad config.
 */
public class RequestPermissionActivity extends BaseSplashActivity {
    /**
     * Ties system results back to checkAndRequestPermission; results with other codes are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 1100;

    public interface OnPermissionResult {
        void granted();

        void denied();
    }

    /**
     * Set only while a request is pending.
     */
    private OnPermissionResult permissionResult;
    private View permissionTips;

    /**
     * An empty array gives true, since no permission fails the check.
     */
    public boolean checkIfPermissionGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows message over the screen while the system asks for the permissions, then reports
     * granted() when all were given and denied() otherwise.
     */
    public void checkAndRequestPermission(String message, OnPermissionResult result, String... permissions) {
        if (checkIfPermissionGranted(permissions)) {
            result.granted();
            return;
        }
        permissionResult = result;
        // Drops an overlay left by an earlier unanswered request, so only one is on screen.
        removePermissionTips();
        permissionTips = getLayoutInflater().inflate(R.layout.permission_tips, null);
        ((TextView) permissionTips.findViewById(R.id.tv_tips_title)).setText("权限使用说明");
        ((TextView) permissionTips.findViewById(R.id.tv_tips)).setText(message);
        // Added on top of the existing content at full width and wrap height.
        addContentView(permissionTips, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another code, or with nothing pending, go only to super.
        if (requestCode != REQUEST_PERMISSIONS || permissionResult == null) {
            return;
        }
        removePermissionTips();
        OnPermissionResult result = permissionResult;
        // Cleared before calling out, so a callback that starts a new request does not have its
        // state wiped here.
        permissionResult = null;
        // An empty results array, as from a cancelled request, counts as denied. Mixed results
        // such as [GRANTED, DENIED] also give denied.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.granted();
        } else {
            result.denied();
        }
    }

    private void removePermissionTips() {
        // Handles an overlay that was never attached or has already been removed.
        if (permissionTips != null && permissionTips.getParent() != null) {
            ((ViewGroup) permissionTips.getParent()).removeView(permissionTips);
        }
        permissionTips = null;
    }

    /**
     * Shown only when the reserve value adKey is on and its interval has passed; a failed load gives
     * the interval back.
     */
    public void showInterstitial(String adKey) {
        if (YHUtils.getUmengChannelReserveValue(this, adKey, false)) {
            final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(adKey);
            // Nothing loads before the interval has passed.
            if (showAdHelper.reachInterval()) {
                // Only a failed load needs action; showing and closing leave the interval used up.
                AdProxyManager.getCurrentAdProxy().showInterstitial(this, new AdInterstitialListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onInterstitialLoadFail() {
                        showAdHelper.fallbackReach();
                    }
                });
            }
        }
    }
}
