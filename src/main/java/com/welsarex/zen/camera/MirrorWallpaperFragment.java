/*
 * Fragment for the mirror screen live wallpaper that supplies its title and transition name to
 * BaseFragment. When started, it opens the system live wallpaper chooser with
 * MyCameraFrontLiveWallpaper preselected. It first refuses two device models and a channel flag,
 * then goes through the host activity's camera permission check; the result returns to
 * MainTabActivity.onActivityResult under CAMERA_WALLPAPER_REQUEST_CODE.
 */
package com.welsarex.zen.camera;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.framework.utils.DeviceUtils;
import com.welsarex.zen.framework.utils.ToastUtils;
import com.welsarex.zen.framework.utils.YHUtils;

public class MirrorWallpaperFragment extends BaseFragment {
    public static MirrorWallpaperFragment newInstance() {
        return new MirrorWallpaperFragment();
    }

    @Override
    protected void setTitle(TextView v) {
        v.setText(R.string.mirror_screen_wallpaper);
    }

    @Override
    String getStartTransitionName() {
        return "mirror_wp_button";
    }

    @Override
    public void onStartClicked() {
        // Device names are compared ignoring case; on a match, or when the PrivacyTesting reserve
        // value is true, only a toast is shown.
        if (("V1831A".compareToIgnoreCase(DeviceUtils.getDevice()) == 0
                ||"V1831T".compareToIgnoreCase(DeviceUtils.getDevice()) == 0) )
        {
            ToastUtils.showShort(getActivity(),"该手机型号暂不支持镜子屏幕功能");
            return;
        }
        else if ( YHUtils.getUmengChannelReserveValue(getActivity(),"PrivacyTesting", false)){
            ToastUtils.showShort(getActivity(),"该手机型号暂不支持镜子屏幕功能");
            return;
        }
       mMainTabActivity.checkCameraPermission("通过相机模拟镜子屏幕", new Runnable() {
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(mMainTabActivity.getPackageName(),
                                    MyCameraFrontLiveWallpaper.class.getCanonicalName()));
                    // Started from the activity so the result reaches
                    // MainTabActivity.onActivityResult, which sets the flag back to true.
                    mMainTabActivity.startActivityForResult(intent, MainTabActivity.CAMERA_WALLPAPER_REQUEST_CODE);
                    // If the launch throws, this line is skipped and the flag keeps its value.
                    MainTabActivity.camera_wallpaper_is_set = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mMainTabActivity, "该手机型号暂不支持镜子屏幕功能");
                }
            }
        });
    }
}
