/*
 * Shows a grid bottom sheet with four share targets and passes a tapped item to the matching
 * MagicAppShare method. Each item gets an integer tag from 0 to 3 through addItem. The click
 * listener reads that tag back from the tapped view and switches on it.
 */
package com.welsarex.zen.share.share;

import android.app.Activity;
import android.view.View;

import com.drarazo.transscreen1.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class AppShareBottomSheet {

    private Activity mActivity;
    private MagicAppShare mAppShare;

    public AppShareBottomSheet(Activity activity, MagicAppShare appShare) {
        mActivity = activity;
        mAppShare = appShare;
    }

    /**
     * Builds a new sheet on every call. The third addItem argument is the tag the listener
     * switches on: tapping the third item yields tag 2, which calls shareAppToQQ.
     */
    public void show() {
        new QMUIBottomSheet.BottomGridSheetBuilder(mActivity)
                .addItem(R.drawable.it_weixin1, "分享到微信", 0, 0)
                .addItem(R.drawable.it_timeline1, "分享到朋友圈", 1, 0)
                .addItem(R.drawable.it_qq1, "分享到QQ", 2, 0)
                .addItem(R.drawable.it_qqzone1, "分享到QQ空间", 3, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        // The sheet is closed before the share call, so it does not stay on screen
                        // behind the share screen that follows.
                        dialog.dismiss();
                        // The cast unboxes the Integer tag set by addItem. A tag outside 0 to 3
                        // matches no case, so nothing is shared.
                        int tag = (int) itemView.getTag();

                        switch (tag) {
                            case 0:
                                mAppShare.shareAppToWeixin();
                                break;
                            case 1:
                                mAppShare.shareAppToTimeLine();
                                break;
                            case 2:
                                mAppShare.shareAppToQQ();
                                break;
                            case 3:
                                mAppShare.shareAppToQzone();
                                break;
                        }
                    }
                })
                .build()
                .show();
    }
}
