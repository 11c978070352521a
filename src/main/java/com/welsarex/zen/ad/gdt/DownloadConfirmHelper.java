package com.welsarex.zen.ad.gdt;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * How app downloads started from GDT ads are confirmed.
 */
public class DownloadConfirmHelper {
    /**
     * False: the SDK's own confirmation is used, and DOWNLOAD_CONFIRM_LISTENER is not handed over.
     */
    public static final boolean USE_CUSTOM_DIALOG = false;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, infoUrl, confirm) -> confirm.run();
}
