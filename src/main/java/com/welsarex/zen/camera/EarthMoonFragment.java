/*
 * A tab fragment whose title is the earth-moon string and whose start button opens the live
 * wallpaper chooser preset to the Wallpaper class, building the same intent as the set button in
 * EarthMoonActivity.
 */
package com.welsarex.zen.camera;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.drarazo.transscreen1.R;

public class EarthMoonFragment extends BaseFragment {

    public static EarthMoonFragment newInstance() {
        return new EarthMoonFragment();
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.trans_earth_moon);
    }

    /**
     * The package name comes from the host activity, which onViewCreated sets, so this must not
     * run before the view exists.
     */
    @Override
    public void onStartClicked() {
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(mMainTabActivity.getPackageName(), Wallpaper.class.getCanonicalName()));
        startActivityForResult(intent, 0);
    }

    @Override
    String getStartTransitionName() {
        return "earth_moon_button";
    }
}
