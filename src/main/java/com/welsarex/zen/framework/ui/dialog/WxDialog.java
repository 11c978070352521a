/*
 * A centered confirmation dialog with a title and one or two buttons. The chained setters only
 * store values. onCreate reads them once, when the dialog is first built, so the setters must be
 * called before it is shown. If no cancel text is given, the cancel button and its divider are
 * hidden, leaving a single button. Each button calls its optional listener and then dismisses the
 * dialog.
 */
package com.welsarex.zen.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welsarex.zen.framework.R;

public class WxDialog extends Dialog {


    public static final String TAG = "ExitDialog";

    public WxDialog(Context context) {
        super(context, R.style.DimDialog);
        this.context = context;
    }

    private Context context;
    private TextView button_cancel;
    private TextView button_ok;
    private View split_line;

    /**
     * A null or empty value keeps the layout's own label; for cancelText it also turns the dialog
     * into a single-button one.
     */
    private String cancelText;
    private String okText;
    private String titleText = "确定吗";
    private DialogInterface.OnClickListener onCancelListener;
    private DialogInterface.OnClickListener onOkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx);
        configWindow();
        button_ok = findViewById(R.id.btn_ok);
        button_cancel = findViewById(R.id.btn_cancel);
        split_line = findViewById(R.id.split_line);

        if (!TextUtils.isEmpty(okText)) {
            button_ok.setText(okText);
        }

        // Example: okText "Send" with cancelText null leaves only the ok button, labelled "Send",
        // and hides the divider.
        if (!TextUtils.isEmpty(cancelText)) {
            button_cancel.setText(cancelText);
        } else {
            // The built-in fallback label is applied only when neither button text was supplied.
            if (TextUtils.isEmpty(okText)) {
                button_ok.setText("知道了");
            }
            split_line.setVisibility(View.GONE);
            button_cancel.setVisibility(View.GONE);
        }

        TextView titleTv = findViewById(R.id.title);

        titleTv.setText(titleText);

        // listeners receive 1 for ok and 0 for cancel
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it
                // handles the click.
                if (onOkListener != null) onOkListener.onClick(WxDialog.this, 1);
                WxDialog.this.dismiss();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) onCancelListener.onClick(WxDialog.this, 0);
                WxDialog.this.dismiss();
            }
        });
    }

    private void configWindow() {

        getWindow().setGravity(Gravity.CENTER);
        // Clearing the window background leaves only the layout's own drawable visible, while the
        // area behind the dialog is dimmed to 0.3.
        getWindow().setBackgroundDrawable(null);
        getWindow().setDimAmount(0.3f);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        getWindow().setAttributes(lp);

        // WRAP_CONTENT sizes the window to the inflated layout rather than stretching it to the
        // screen width.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * This only stores the text; once onCreate has run, a later call changes nothing on screen.
     */
    public WxDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public WxDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }


    public WxDialog setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public WxDialog setOnOkListener(DialogInterface.OnClickListener onOkListener) {
        this.onOkListener = onOkListener;
        return this;
    }

    public WxDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

}
