/*
 * Handles the wallpaper card's start button. It uses the same PrivacyTesting channel gate as the
 * launcher card, but has no load-count step. Once MainTabActivity's camera permission check runs
 * the callback, it asks the system live-wallpaper picker to preview MyCameraBackLiveWallpaper from
 * this package. It starts the picker for a result from MainTabActivity and then clears the static
 * camera_wallpaper_is_set flag. MainTabActivity handles the result code.
 */
package com.welsarex.zen.camera;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.framework.utils.ToastUtils;
import com.welsarex.zen.framework.utils.YHUtils;

public class TransWallpaperFragment extends BaseFragment {

    public static TransWallpaperFragment newInstance() {
        return new TransWallpaperFragment();
    }

    @Override
    protected void setTitle(TextView mCustomTitle) {
        mCustomTitle.setText(R.string.trans_screen_wallpaper);
    }

    @Override
    public void onStartClicked() {

        Boolean isPrivacyTestingChannel = YHUtils.getUmengChannelReserveValue(getActivity(), "PrivacyTesting", false);

        if (isPrivacyTestingChannel) {
            ToastUtils.showShort(getActivity(), "该手机型号暂不支持透明屏幕功能");
        } else {
            mMainTabActivity.checkCameraPermission("通过相机模拟透明屏幕", new Runnable() {
                @Override
                public void run() {

                    // Any exception from building or launching the intent, such as no activity
                    // handling the action, is printed and told to the user.
                    try {
                        Intent intent = new Intent();
                        // With the component extra, this action opens the system preview for that
                        // specific live wallpaper rather than a general list.
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        // getCanonicalName gives the fully qualified class name, which is paired
                        // with the host package to identify the wallpaper service.
                        intent.putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(mMainTabActivity.getPackageName(), MyCameraBackLiveWallpaper.class.getCanonicalName()));

                        // Launched from the activity, so the request code is delivered to
                        // MainTabActivity rather than to this fragment.
                        mMainTabActivity.startActivityForResult(intent, MainTabActivity.CAMERA_WALLPAPER_REQUEST_CODE);

                        // startActivityForResult returns at once, so the flag is cleared before
                        // any result arrives. If the launch throws, this line is skipped and the
                        // flag keeps its old value.
                        MainTabActivity.camera_wallpaper_is_set = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The activity is used as the context, the same one that started the
                        // picker.
                        ToastUtils.showShort(mMainTabActivity, "该手机型号暂不支持透明屏幕功能");
                    }

                }
            });
        }
    }

    @Override
    String getStartTransitionName() {
        return "trans_wp_button";
    }

}
