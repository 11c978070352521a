/*
 * Hosts the home screen, which places four entry buttons at screen-proportional positions and
 * opens the matching feature fragment through a shared-element transition when one is tapped. Each
 * tap also reports an index to the hosting MainTabActivity. A clear button appears only while the
 * static wallpaper flag is set and one of the two camera wallpaper services is running. Tapping it
 * clears the wallpaper and swaps it back for the welcome text. The host activity reference is
 * captured in onViewCreated and used by later positioning, navigation and click handling.
 */
package com.welsarex.zen.camera;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drarazo.transscreen1.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.welsarex.zen.ad.AdVideoCache;
import com.welsarex.zen.framework.ui.views.ScaleBreathTextView;
import com.welsarex.zen.framework.utils.SafeHandler;
import com.welsarex.zen.framework.utils.ToastUtils;

import java.io.IOException;

public class MainFragment extends Fragment implements View.OnClickListener {
    private Button trans_launcher_button;
    private Button trans_wp_button;
    private Button mirror_wp_button;
    private Button earth_moon_button;
    private ScaleBreathTextView clear_wallpaper_button;
    private Button setting_button;
    private TextView welcome_text;
    private ImageView ic_ad_gift;
    private MainTabActivity mainActivity;
    /**
     * Stays null unless assigned elsewhere, in which case the gift icon click does nothing.
     */
    private AdVideoCache mAdVideoCache;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here, but the host activity is not read until onViewCreated, so
        // nothing in this method may use mainActivity directly.
        View view = inflater.inflate(R.layout.fragment_main_2, null);
        trans_launcher_button = view.findViewById(R.id.trans_launcher_button);
        trans_wp_button = view.findViewById(R.id.trans_wp_button);
        mirror_wp_button = view.findViewById(R.id.mirror_wp_button);
        earth_moon_button = view.findViewById(R.id.earth_moon_button);
        setting_button = view.findViewById(R.id.setting_button);
        welcome_text = view.findViewById(R.id.welcome_text);
        clear_wallpaper_button = view.findViewById(R.id.clear_wallpaper_button);
        ic_ad_gift = view.findViewById(R.id.ic_ad_gift);
        trans_launcher_button.setOnClickListener(this);
        trans_wp_button.setOnClickListener(this);
        mirror_wp_button.setOnClickListener(this);
        earth_moon_button.setOnClickListener(this);
        setting_button.setOnClickListener(this);
        clear_wallpaper_button.setOnClickListener(this);
        // mainActivity is read when the click happens, by which point onViewCreated has assigned
        // it.
        ic_ad_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAdVideoCache) {
                    mAdVideoCache.showVideo(mainActivity, null);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (MainTabActivity) getActivity();
        // Must run after mainActivity is set, because the screen size is measured from that
        // activity.
        setButtonPosition();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both conditions must hold: the static flag alone is not enough, since a wallpaper set
        // earlier may have been replaced while the app was away.
        if (MainTabActivity.camera_wallpaper_is_set && (isMyServiceRunning(MyCameraBackLiveWallpaper.class) || isMyServiceRunning(MyCameraFrontLiveWallpaper.class))) {
            Log.e("@@@", "clear_wallpaper_button setVisibility VISIBLE: ");
            clear_wallpaper_button.setVisibility(View.VISIBLE);
            welcome_text.setVisibility(View.GONE);
        } else {
            clear_wallpaper_button.setVisibility(View.GONE);
            welcome_text.setVisibility(View.VISIBLE);
        }

        new SafeHandler(this).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
        new SafeHandler(this).postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 1200);

    }

    /**
     * Margins are fractions of the real screen size, so the buttons keep their relative layout on
     * any display. For a 1080x2340 screen, trans_launcher_button gets leftMargin
     * (int)(0.22*1080)=237 and topMargin (int)(0.55*2340)=1287. The casts assume each button's
     * parent is a RelativeLayout.
     */
    private void setButtonPosition() {
        int mDisplayWidth;
        int mDisplayHeight;
        int[] screenSize;
        screenSize = QMUIDisplayHelper.getRealScreenSize(mainActivity);
        mDisplayWidth = screenSize[0];
        mDisplayHeight = screenSize[1];
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) trans_launcher_button.getLayoutParams();
        params.leftMargin = (int) (0.22 * mDisplayWidth);
        params.topMargin = (int) (0.55 * mDisplayHeight);
        trans_launcher_button.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) trans_wp_button.getLayoutParams();
        params.leftMargin = (int) (0.61 * mDisplayWidth);
        params.topMargin = (int) (0.45 * mDisplayHeight);
        trans_wp_button.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mirror_wp_button.getLayoutParams();
        params.leftMargin = (int) (0.39 * mDisplayWidth);
        params.topMargin = (int) (0.35 * mDisplayHeight);
        mirror_wp_button.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) earth_moon_button.getLayoutParams();
        params.leftMargin = (int) (0.55 * mDisplayWidth);
        params.topMargin = (int) (0.22 * mDisplayHeight);
        earth_moon_button.setLayoutParams(params);

    }

    @Override
    public void onClick(View view) {
        // Stays -1 for the settings and clear buttons, so the host is told no feature entry was
        // chosen.
        int selectId = -1;
        int id = view.getId();
        if (id == R.id.trans_launcher_button) {
            performTransition(TransLauncherFragment.newInstance(), trans_launcher_button);
            selectId = 3;
        } else if (id == R.id.trans_wp_button) {
            performTransition(TransWallpaperFragment.newInstance(), trans_wp_button);
            selectId = 2;
        } else if (id == R.id.mirror_wp_button) {
            performTransition(MirrorWallpaperFragment.newInstance(), mirror_wp_button);
            selectId = 1;
        } else if (id == R.id.earth_moon_button) {
            performTransition(EarthMoonFragment.newInstance(), earth_moon_button);
            selectId = 0;
        } else if (id == R.id.setting_button) {
            startActivity(new Intent(mainActivity, SettingActivity.class));
        } else if (id == R.id.clear_wallpaper_button) {
            // The services are checked again instead of trusting the visibility set in onStart,
            // because the wallpaper may have changed since then.
            if (isMyServiceRunning(MyCameraBackLiveWallpaper.class) || isMyServiceRunning(MyCameraFrontLiveWallpaper.class)) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(mainActivity);
                try {
                    // If clear() throws, the exception is only printed and the button stays
                    // visible, so the user can try again.
                    wallpaperManager.clear();
                    ToastUtils.showShort(mainActivity, "关闭成功");
                    clear_wallpaper_button.setVisibility(View.GONE);
                    welcome_text.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // No camera wallpaper is active, so the button is hidden without touching the
                // wallpaper.
                clear_wallpaper_button.setVisibility(View.GONE);
                welcome_text.setVisibility(View.VISIBLE);
            }
        }
        // Called for every tapped view, including settings and clear, always with false as the
        // second argument.
        mainActivity.startContourViewAnimation(selectId, false);
    }


    /**
     * Skips the switch when the fragment manager is already destroyed, because committing a
     * transaction at that point would fail.
     */
    private void performTransition(Fragment fragment, View transView) {
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        TransitionInflater transitionInflater = TransitionInflater.from(getActivity());

        // Enter and return use separate sets built from the same arc-motion bounds transition and
        // duration, so the button morphs out and back along matching paths.
        TransitionSet set = new TransitionSet();
        TransitionSet returnSet = new TransitionSet();

        Transition inTransitionSet = transitionInflater.inflateTransition(R.transition.changebounds_with_arcmotion);

        set.addTransition(inTransitionSet);
        set.setDuration(MainTabActivity.TRANSITION_DURATION);
        set.setStartDelay(0);

        Transition outTransitionSet = transitionInflater.inflateTransition(R.transition.changebounds_with_arcmotion);
        returnSet.addTransition(outTransitionSet);
        returnSet.setDuration(MainTabActivity.TRANSITION_DURATION);
        returnSet.setStartDelay(0);

        fragment.setSharedElementEnterTransition(set);
        fragment.setSharedElementReturnTransition(returnSet);

        // The shared element is paired by the view's own transition name, so the target fragment's
        // layout must use the same name for the morph to match up.
        transaction.addSharedElement(transView, ViewCompat.getTransitionName(transView));
        transaction.replace(R.id.fragment_container, fragment);
        // Adding to the back stack lets Back pop the feature fragment and play the return
        // transition into this screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Check if service is running
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        boolean running = false;
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                running = true;
            }
        }
        Log.e("@@@", "isMyServiceRunning: " + serviceClass.getSimpleName() + " is running " + running);
        return running;
    }
}
