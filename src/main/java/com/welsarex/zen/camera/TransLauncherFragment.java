/*
 * Supplies the launcher card's title and transition name to BaseFragment and handles its start
 * button. If the PrivacyTesting channel value is true, a toast is shown instead. While the load
 * count for "transLauncher" is below 2, a confirm dialog comes first, and its positive button
 * hands the TransActivity launch to MainTabActivity's camera permission check. From then on,
 * TransActivity opens directly with no dialog and no permission check.
 */
package com.welsarex.zen.camera;

import android.content.Intent;
import android.widget.TextView;

import com.drarazo.transscreen1.R;
import com.drarazo.transscreen1.TransActivity;
import com.welsarex.zen.framework.utils.DialogUtils;
import com.welsarex.zen.framework.utils.ToastUtils;
import com.welsarex.zen.framework.utils.YHUtils;

public class TransLauncherFragment extends BaseFragment {

    public static TransLauncherFragment newInstance() {
        return new TransLauncherFragment();
    }

    @Override
    protected void setTitle(TextView mCustomTitle) {
        mCustomTitle.setText(R.string.trans_launcher);
    }


    @Override
    public void onStartClicked() {

        // false is the fallback passed in when the channel value is read.
        Boolean isPrivacyTestingChannel = YHUtils.getUmengChannelReserveValue(getActivity(), "PrivacyTesting", false);

        if (isPrivacyTestingChannel) {
            ToastUtils.showShort(getActivity(), "该手机型号暂不支持透明桌面模拟功能");
        } else {
            // A count of 0 or 1 takes the dialog path, and a count of 2 or more opens
            // TransActivity straight away.
            if (YHUtils.getViewLoadCount(getActivity(), "transLauncher") < 2) {
                DialogUtils.showWxDialog(getActivity(), "该功能需要获取手机应用安装列表来模拟透明桌面,是否允许获取该权限?", "是", "否", (dialog, which) -> {
                    // The launch is wrapped in a Runnable so checkCameraPermission decides when,
                    // or whether, it runs.
                    mMainTabActivity.checkCameraPermission("通过相机模拟透明桌面", new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), TransActivity.class);
                            startActivity(intent);
                        }
                    });
                }, null);
            } else {
                Intent intent = new Intent(getActivity(), TransActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    String getStartTransitionName() {
        // The wallpaper fragment returns its own string, so each card has a distinct start
        // transition name.
        return "trans_launcher_button";
    }

}
