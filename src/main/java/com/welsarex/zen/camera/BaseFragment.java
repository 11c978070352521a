/*
 * Base for the tab fragments: it inflates a shared layout with a start button, a back button, a
 * title and a native ad container, and leaves the title text, the start button's transition name
 * and the start action to subclasses. The host must be a MainTabActivity, because onViewCreated
 * casts to it and the back button calls its onBackPressed. Each onStart may load a native ad into
 * the container, gated by a channel value and an interval helper under the same key.
 */
package com.welsarex.zen.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.ad.AdClick;
import com.welsarex.zen.ad.AdNativeListener;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.ad.AdRender;
import com.welsarex.zen.framework.utils.SafeHandler;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.YHUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * True from onViewCreated until the next onStop; showNativeAd reads it to pick its delay.
     */
    boolean isCreated;
    protected MainTabActivity mMainTabActivity;
    private View start_view;
    private View back_view;
    private TextView title;
    private FrameLayout adContainer;
    /**
     * Used both as the name of the channel value that switches the ad on and as the key of the
     * interval helper.
     */
    private String adKey = "showMainNative";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        start_view = view.findViewById(R.id.start_view);
        back_view = view.findViewById(R.id.back_view);
        title = view.findViewById(R.id.title);
        adContainer = view.findViewById(R.id.native_ad_container);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMainTabActivity = (MainTabActivity) getActivity();

        setTitle(title);
        animateTitle();
        ViewCompat.setTransitionName(start_view, getStartTransitionName());

        start_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartClicked();
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainTabActivity.onBackPressed();
            }
        });
        isCreated = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        showNativeAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        isCreated = false;
    }

    private void showNativeAd() {
        // Nothing is loaded when the channel value is false (its default) or when the interval has
        // not been reached.
        if (YHUtils.getUmengChannelReserveValue(getContext(), adKey, false)) {
            final ShowCurrentAdHelper showCurrentAdHelper = ShowCurrentAdHelper.getInstance(adKey);
            if (!showCurrentAdHelper.reachInterval()) {
                return;
            }

            // The first start after the view is created waits 1080 ms. A later start after onStop,
            // when isCreated is now false, waits 100 ms.
            long time = 100l;
            if (isCreated) {
                time = 1080l;
            }

            new SafeHandler(this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdProxyManager.getCurrentAdProxy().loadNative(getActivity(), 0, 300, 0, new AdNativeListener() {

                        @Override
                        public void onFetched(AdRender render, AdClick adClick, long startFetchTimeMillis) {
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(render.getView());
                            render.render();
                        }

                        @Override
                        public void onClosed() {
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNativeLoadFail() {
                            showCurrentAdHelper.fallbackReach();
                            adContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }, time);
        }
    }

    /**
     * Starts at alpha 0 and fades in over 600 ms. AnticipateInterpolator first dips below the
     * start value, so the title stays invisible for the early part of the animation.
     */
    private void animateTitle() {
        title.setAlpha(0);
        ViewCompat.animate(title)
                .alpha(1.0f)
                .setInterpolator(new AnticipateInterpolator())
                .setDuration(600)
                .start();
    }

    /**
     * These abstract methods are package-private, so subclasses must be in this package. The
     * returned name is set on the start button as its transition name.
     */
    abstract String getStartTransitionName();

    abstract void setTitle(TextView title);

    abstract void onStartClicked();


}
