/*
 * Folds WxDialog's builder chain into one call.
 */
package com.welsarex.zen.framework.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.welsarex.zen.framework.ui.dialog.WxDialog;

public class DialogUtils {
    /**
     * Each call builds and shows a new dialog with these texts and listeners; the dialog is not
     * returned, so the caller can't dismiss it from code.
     */
    public static void showWxDialog(Context context, String title, String okText, String cancelText,
                                    DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnClickListener cancelListener) {
        new WxDialog(context)
                .setTitleText(title)
                .setOkText(okText)
                .setCancelText(cancelText)
                .setOnOkListener(okListener)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
