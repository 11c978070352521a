/*
 * A centered confirmation dialog for leaving: the yes button dismisses it and finishes the owning
 * activity, and the no button only dismisses it. When native ads are allowed and the channel is
 * open, it uses the layout with an ad area, shows the render cached by RenderNativeAndReload and
 * then calls reloadNative on that object. The confirm text and both button labels are passed in by
 * the caller.
 */
package com.welsarex.zen.camera;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.ad.AdRender;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.YHUtils;

public class ExitDialog extends Dialog {

    public static final String TAG = "ExitDialog";

    private Activity mActivity;
    private RenderNativeAndReload renderNativeAndReload;

    private Button button_yes;
    private Button button_no;

    private String confirmStr;
    private TextView confirmText;

    private String yesStr;
    private String noStr;

    private RelativeLayout adContainer;

    /**
     * The activity is kept because the yes button finishes it. The TransparentDialog style from
     * the framework module is applied.
     */
    public ExitDialog(Activity context, RenderNativeAndReload renderNativeAndReload, String confirmStr, String yesStr, String noStr) {
        super(context, R.style.TransparentDialog);
        this.mActivity = context;
        this.renderNativeAndReload = renderNativeAndReload;
        this.confirmStr = confirmStr;
        this.yesStr = yesStr;
        this.noStr = noStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same test runs again after the views are bound, so the ad is added only together
        // with the ad layout.
        if (AdProxyManager.isShouldShowNative() && YHUtils.isCurrentChannelOpened(getContext())) {
            setContentView(com.drarazo.transscreen1.R.layout.dialog_exit);
        } else {
            setContentView(com.drarazo.transscreen1.R.layout.dialog_exit_pro);
        }

        configWindow();

        button_yes = findViewById(com.drarazo.transscreen1.R.id.button_yes);
        button_yes.setText(yesStr);

        button_no = findViewById(com.drarazo.transscreen1.R.id.button_no);
        button_no.setText(noStr);
        adContainer = findViewById(com.drarazo.transscreen1.R.id.adContainer);

        confirmText = findViewById(com.drarazo.transscreen1.R.id.confirmText);
        confirmText.setText(confirmStr);

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                mActivity.finish();
            }
        });

        if (AdProxyManager.isShouldShowNative() && YHUtils.isCurrentChannelOpened(getContext())) {
            AdRender adRender = renderNativeAndReload.getAdRenderCache();
            // Without a cached render nothing is shown and reloadNative is not called.
            if (adRender != null) {
                adContainer.addView(adRender.getView());
                adRender.render();

                renderNativeAndReload.reloadNative();
            }
        }

    }

    /**
     * Centers the window with zero margins and sizes it to wrap its content. It runs after
     * setContentView.
     */
    private void configWindow() {
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        getWindow().setAttributes(lp);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
