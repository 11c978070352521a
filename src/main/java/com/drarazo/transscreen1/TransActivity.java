/*
 * Shows a live camera preview on a full-screen surface behind two stacked layers: a home layer of
 * shortcut icons that fire system intents, and an all-apps layer with a grid of installed user
 * apps. The string field app_state, either "home" or "allapps", gates every click handler and the
 * back key, and the two layers swap by cross-fading. The surface callbacks open and release the
 * camera, and the camera shortcut releases it before starting capture. A failed launch falls back
 * to an interstitial ad, which, like the banner shown at creation, is gated by a per-key flag and
 * an interval helper.
 */
package com.drarazo.transscreen1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.welsarex.zen.ad.AdBannerListener;
import com.welsarex.zen.ad.AdInterstitialListener;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.framework.app.RequestPermissionActivity;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.YHUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Is its own surface callback, so the camera's lifetime follows the preview surface rather than
 * the activity lifecycle methods, which only call super.
 */
public class TransActivity extends RequestPermissionActivity implements
        SurfaceHolder.Callback,
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int REQUEST_PERMISSIONS = 2;

    public static final String TAG = "MainTabActivity";

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Camera camera;
    TextView tv_date;
    ImageView iv_dialer, iv_browser, iv_messages, iv_allapps, iv_app11, iv_app12, iv_app14;
    RelativeLayout RL_allapps, RL_home;
    /**
     * Compared with equals everywhere, so it must never be null; any value other than the two used
     * would disable every click handler and make back finish the activity.
     */
    String app_state;
    /**
     * True only after startPreview has succeeded. It is reset by stopCameraPreview or by a failed
     * start, and startCameraPreview reads it to decide whether to open a new camera.
     */
    boolean previewing;
    /**
     * Key for the interstitial path: showInterstitialAd() looks up both its enable flag and its
     * interval helper under this one key, while the banner passes its own key.
     */
    String adKey = "showSubInterstitial";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the translucent status bar applies to the layout set
        // next.
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.main);
        app_state = "home";
        previewing = false;

        surfaceView = findViewById(R.id.surfaceview);
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback defers opening the camera to surfaceCreated, once the surface
        // exists, instead of doing it in onCreate.
        surfaceHolder.addCallback(this);
        // Push-buffer type is what older platform versions require for a camera preview surface;
        // newer ones set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        tv_date = findViewById(R.id.tv_date);
        // Set only once at creation, so the shown time does not advance while the activity stays
        // open.
        tv_date.setText(giveDate());

        RL_home = findViewById(R.id.RL_home);
        RL_allapps = findViewById(R.id.RL_allapps);

        iv_dialer = findViewById(R.id.iv_dialer);
        iv_browser = findViewById(R.id.iv_browser);
        iv_messages = findViewById(R.id.iv_messages);
        iv_allapps = findViewById(R.id.iv_allapps);
        iv_app11 = findViewById(R.id.iv_apps_11);
        iv_app12 = findViewById(R.id.iv_apps_12);
        iv_app14 = findViewById(R.id.iv_apps_14);

        iv_dialer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each home shortcut checks app_state, so taps that reach the faded-out home layer
                // do nothing while the grid is shown.
                if (app_state.equals("home")) {
                    Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
                    startActivity(dialerIntent);
                }
            }
        });

        iv_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_state.equals("home")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.welsarex.zen.miniparticle"));
                    startActivity(browserIntent);
                }
            }
        });

        iv_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_state.equals("home")) {
                    // startActivity throws when no app handles the intent; the catch turns that
                    // into an interstitial attempt instead of a crash.
                    try {
                        Intent messageIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        messageIntent.setType("vnd.android-dir/mms-sms");
                        startActivity(messageIntent);
                    } catch (Exception e) {
                        showInterstitialAd(TransActivity.this);
                    }
                }
            }
        });

        iv_allapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_state.equals("home")) {
                    // Cross-fade: home fades out over 400 ms starting now, and all-apps fades in
                    // over the next 400 ms, starting when the fade-out ends. bringToFront and the
                    // clickable flags then route touches to the grid layer.
                    alphaAnimation(RL_home, 1f, 0f, 400, 0);
                    alphaAnimation(RL_allapps, 0f, 1f, 400, 400);
                    RL_allapps.bringToFront();
                    RL_allapps.setClickable(true);
                    RL_home.setClickable(false);
                    app_state = "allapps";
                }
            }
        });

        iv_app11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_state.equals("home")) {
                    try {
                        // The preview's camera is released first so the capture app can open the
                        // device camera itself.
                        stopCameraPreview();
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivity(cameraIntent);
                    } catch (Exception e) {
                        showInterstitialAd(TransActivity.this);
                    }
                }
            }
        });

        iv_app12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_state.equals("home")) {
                    try {
                        Intent galleryIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        galleryIntent.setType("image/*");
                        startActivity(galleryIntent);
                    } catch (Exception e) {
                        showInterstitialAd(TransActivity.this);
                    }
                }
            }
        });

        iv_app14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_state.equals("home")) {
                    Intent settingIntent = new Intent("android.settings.SETTINGS");
                    startActivity(settingIntent);
                }
            }
        });

        // The package scan and icon loading run on the main thread during onCreate.
        loadAllApps();

        showInterstitialAd(this);
        showBanner("showSubBanner");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showInterstitialAd(Context context) {
        showInterstitialAd();
    }

    /**
     * Shows an ad only when the flag for adKey is true, defaulting to false when absent, and the
     * helper for that key reports its interval has passed. A load failure reports back through
     * fallbackReach on that same helper.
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
     * Same gating as the interstitial, but under the given key, with the banner placed into the
     * adContainer layout.
     */
    private void showBanner(String adKey) {
        if (YHUtils.getUmengChannelReserveValue(this, adKey, false)) {
            final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(adKey);
            if (showAdHelper.reachInterval()) {
                RelativeLayout adViewLayout = findViewById(R.id.adContainer);
                AdProxyManager.getCurrentAdProxy().showBanner(this, adViewLayout, new AdBannerListener() {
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

    public String giveDate() {
        Calendar calendar = Calendar.getInstance();
        // Month and day come unpadded, four or more E letters select the full weekday name in the
        // default locale, and the time is on a 24-hour clock. For example, 5 March at 2:07 pm
        // gives 3月5日, then the weekday name, then " 14:07".
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日EEEEEEEEEEEEEEE HH:mm");
        return sdf.format(calendar.getTime());
    }

    boolean isUserApp(ApplicationInfo info) {
        // Excludes both preinstalled system apps and updated system apps. For example, flags
        // carrying only FLAG_UPDATED_SYSTEM_APP give a non-zero AND, so the result is false.
        int mask = ApplicationInfo.FLAG_SYSTEM |
                ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (info.flags & mask) == 0;
    }

    private void alphaAnimation(View view, float fromAlpha, float toAlpha, long time, long startOffset) {
        // Cancels any fade still running on the view, so a quick switch back restarts from the
        // given fromAlpha instead of jumping.
        view.clearAnimation();
        AlphaAnimation aa = new AlphaAnimation(fromAlpha, toAlpha);
        aa.setDuration(time);
        aa.setStartOffset(startOffset);
        // Keeps the final alpha once the fade ends. The view's own alpha property is left as it
        // was, so which layer takes touches depends on bringToFront and the clickable flags.
        aa.setFillAfter(true);
        aa.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(aa);
    }

    public void loadAllApps() {
        PackageManager packageManager = this.getPackageManager();
        List<ApplicationInfo> infoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // The three lists are appended in step, so index i in each belongs to the same app;
        // ImageAdapter relies on that parallel order.
        ArrayList itemsPackage = new ArrayList();
        ArrayList itemsImage = new ArrayList();
        ArrayList itemsName = new ArrayList();

        for (ApplicationInfo info : infoList) {
            if (isUserApp(info)) {
                Drawable appIcon = packageManager.getApplicationIcon(info);
                itemsImage.add(appIcon);
                String appName = packageManager.getApplicationLabel(info).toString();
                itemsName.add(appName);
                String appPackage = info.packageName;
                itemsPackage.add(appPackage);
            }
        }
        GridView localGridView = findViewById(R.id.gridview);
        localGridView.setAdapter(new ImageAdapter(this, itemsImage, itemsName, itemsPackage));

        localGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tag is the ViewHolder that getView sets on every cell, so this check passes
                // for each item the adapter builds.
                if (v.getTag() != null) {
                    if (app_state.equals("allapps")) {
                        try {
                            ImageAdapter imageAdapter = (ImageAdapter) localGridView.getAdapter();
                            String packageName = (String) imageAdapter.getItem(position);
                            PackageManager pm = getPackageManager();
                            // Returns null for a package with no launcher entry; startActivity
                            // then fails, and the catch falls back to the ad.
                            Intent intent = pm.getLaunchIntentForPackage(packageName);
                            startActivity(intent);
                        } catch (Exception e) {
                            showInterstitialAd(TransActivity.this);
                        }
                    }
                }
            }
        });
    }

    public void startCameraPreview() {
        try{
            // Opens a new camera only when not already previewing; otherwise the existing instance
            // is reattached to the holder and restarted.
            if (!previewing) {
                camera = Camera.open();
                // Rotates the preview 90 degrees clockwise so the sensor's landscape image fills a
                // portrait screen.
                camera.setDisplayOrientation(90);
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            previewing = false;
            e.printStackTrace();
        }
    }

    public void stopCameraPreview() {
        try{
            // The camera is released even when its preview failed to start. Nulling it lets the
            // next start open a fresh instance.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                previewing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on key-down, as well as repeats, and consumes the event so the default back
        // handling does not also run; key-up falls through to super.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()!=KeyEvent.ACTION_UP){
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // From the grid, back plays the reverse cross-fade and restores the home layer; only from
        // home does it finish the activity.
        if (app_state.equals("allapps")) {
            alphaAnimation(RL_allapps, 1f, 0f, 400, 0);
            alphaAnimation(RL_home, 0f, 1f, 400, 400);
            RL_allapps.setClickable(false);
            RL_home.setClickable(true);
            RL_home.bringToFront();
            app_state = "home";
        } else {
            finish();
        }
    }

    /**
     * Serves the three parallel lists to the grid: the count comes from the icon list, each item
     * is a package name that the click listener launches, and every item id is 0.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final ArrayList itemsImage;
        private final ArrayList itemsName;
        private final ArrayList itemsPackage;

        public ImageAdapter(Context context, ArrayList itemsImage, ArrayList itemsName, ArrayList itemsPackage) {
            this.context = context;
            this.itemsImage = itemsImage;
            this.itemsName = itemsName;
            this.itemsPackage = itemsPackage;
        }

        @Override
        public int getCount() {
            return itemsImage.size();
        }

        @Override
        public Object getItem(int position) {
            return itemsPackage.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder gridViewHolder;
            if (convertView == null) {
                // Cells are inflated only when the grid has no view to recycle; recycled cells
                // reuse the holder stored in their tag and skip findViewById.
                convertView = LayoutInflater.from(TransActivity.this).inflate(R.layout.mygridview, null);
                gridViewHolder = new ViewHolder();
                gridViewHolder.grid_item_image = convertView.findViewById(R.id.grid_item_image);
                gridViewHolder.grid_item_label = convertView.findViewById(R.id.grid_item_label);
                // This tag also marks the cell as built for the null check in onItemClick.
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (ViewHolder) convertView.getTag();
            }
            gridViewHolder.grid_item_image.setImageDrawable((Drawable) itemsImage.get(position));
            gridViewHolder.grid_item_label.setText(itemsName.get(position).toString());
            return convertView;
        }

        class ViewHolder {
            ImageView grid_item_image;
            TextView grid_item_label;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starting the preview here ties it to the surface's existence, since setPreviewDisplay
        // needs a live surface.
        startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera whenever the surface goes away, so another app can open it while
        // this activity is hidden.
        stopCameraPreview();
    }
}
