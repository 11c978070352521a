/*
 * Shows a native-rendered scene on a full-screen surface view, with a button that opens the system
 * live wallpaper chooser preset to this package's Wallpaper class. On create it also tries an
 * interstitial and a banner, each gated by a channel value and its own interval helper. Pause and
 * resume are forwarded to the surface view and to the music player when one exists, and onDestroy
 * releases that player.
 */
package com.welsarex.zen.camera;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarazo.transscreen1.R;
import com.renrovik.application.Application;
import com.renrovik.nativeui.XMODSurfaceView;
import com.welsarex.zen.ad.AdBannerListener;
import com.welsarex.zen.ad.AdInterstitialListener;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.ToastUtils;
import com.welsarex.zen.framework.utils.YHUtils;

public class EarthMoonActivity extends Activity {
    private XMODSurfaceView mXMODSurfaceView;
    private MediaPlayer mPlayer;

    private View set_wp;

    /**
     * Key for both the channel value and the interval helper of the interstitial.
     */
    String adKey = "showSubInterstitial";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the library the native surface view can't run, so nothing below is set up.
        if (!Application.LoadLibrary(getApplicationContext(), "Earth")) {
            ToastUtils.showShort(this, "此设备暂不支持");
            finish();
            return;
        }
        setContentView(R.layout.activity_earth_moon);
        mXMODSurfaceView = findViewById(R.id.surfaceView);
        mXMODSurfaceView.getSurface().setID(2);

        set_wp = findViewById(R.id.set_wp);

        set_wp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCanonicalName gives the fully qualified class name that the ComponentName
                // needs, so the chooser opens on this app's wallpaper.
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), Wallpaper.class.getCanonicalName()));
                startActivityForResult(intent, 0);
            }
        });

        if(YHUtils.isHuaweiChannel(this)){
            if(YHUtils.isCurrentChannelOpened(this)){

            }
        }

        showInterstitialAd();

        showBanner("showSubBanner");
    }


    /**
     * Shows an interstitial only when the channel value is true and the interval helper allows it.
     * Show and close are ignored, and a failed load calls fallbackReach on that helper.
     */
    private void showInterstitialAd() {
        if (YHUtils.getUmengChannelReserveValue(this, adKey, false)) {
            final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(adKey);
            if (showAdHelper.reachInterval()) {
                AdProxyManager.getCurrentAdProxy().showInterstitial(this, new AdInterstitialListener() {


                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onInterstitialLoadFail() {
                        showAdHelper.fallbackReach();
                    }
                });
            }
        }
    }

    /**
     * The key names both the channel value that switches the banner on and the interval helper
     * looked up for it.
     */
    private void showBanner(String key) {
        if (YHUtils.getUmengChannelReserveValue(this, key, false)) {
            final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(key);
            if (showAdHelper.reachInterval()) {
                RelativeLayout adContainer = findViewById(R.id.adContainer);
                AdProxyManager.getCurrentAdProxy().showBanner(this, adContainer, new AdBannerListener() {
                    @Override
                    public void onBannerLoaded() {

                    }

                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onBannerLoadFail() {
                        showAdHelper.fallbackReach();
                    }
                });
            }
        }
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each call resets any old player and creates a fresh one for the earth track. The completion
     * listener calls playBgm again, so the track loops by rebuilding the player each time it ends.
     */
    public void playBgm() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mPlayer = MediaPlayer.create(this, R.raw.earth);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                if (mPlayer.isPlaying()) {
                    Log.e("else", "finish but playing");
                } else {
                    Log.e("else", "finish");
                }
                playBgm();
            }
        });
        mPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mXMODSurfaceView.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mXMODSurfaceView.onResume();
        if (mPlayer != null) {
            mPlayer.start();
        }
    }


    /**
     * The player is stopped only if it is playing. It is then released and set to null so that
     * onPause and onResume skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
