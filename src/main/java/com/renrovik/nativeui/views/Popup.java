/*
 * A frameless dialog fragment placed just below an anchor view. show with an anchor stores the
 * view before showing. setPosition runs on resume and on configuration change, reads the anchor's
 * screen position and moves the window's top-left corner to the anchor's bottom-left. The popup
 * dismisses itself on pause, so it does not outlive the host's foreground time.
 */
package com.renrovik.nativeui.views;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrovik.R;

public class Popup extends AppCompatDialogFragment
{
    private int[] mAnchorScreenCoords = { 0, 0 };
    private View mAnchor;

    public Popup()
    {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        setPosition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        dismiss();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setPosition();
    }

    void setPosition()
    {
        Dialog dialog = getDialog();

        if (dialog != null)
        {
            Window window = dialog.getWindow();

            // Before the dialog's view exists there is nothing to place, and the call does
            // nothing.
            if (window != null && getView() != null)
            {
                if (window.getWindowManager().getDefaultDisplay() != null)
                {
                    // place the popup just below the anchor view
                    mAnchor.getLocationOnScreen(mAnchorScreenCoords);
                    // With LEFT|TOP gravity, x and y are offsets from the top-left, matching
                    // getLocationOnScreen. Example: an anchor at (40, 200) with height 48 puts the
                    // popup at (40, 248).
                    window.setGravity(Gravity.LEFT | Gravity.TOP);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.x = mAnchorScreenCoords[0];
                    layoutParams.y = (mAnchorScreenCoords[1] + mAnchor.getHeight());
                    window.setAttributes(layoutParams);
                }
            }
        }
    }

    /**
     * Use this overload rather than the two-argument show, because setPosition reads the anchor
     * stored here.
     */
    public void show(FragmentManager fragmentManager, String tag, View anchor)
    {
        mAnchor = anchor;
        show(fragmentManager, tag);
    }
}
