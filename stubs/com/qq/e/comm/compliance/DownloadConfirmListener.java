/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Asked before an ad starts downloading an app; confirm starts the download.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String infoUrl, Runnable confirm);
}
