/*
 * Sets up process-wide services: attachBaseContext installs MultiDex before onCreate runs, and
 * onCreate then initializes PreferenceStore and AdManager with this application and turns on
 * Crashlytics collection.
 */
package com.drarazo.transparentwallpaper;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.adsmodule.AdManager;
import com.drarazo.transparentwallpaper.preferences.PreferenceStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceStore.getInstance().init(this);
        AdManager.getInstance().init(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
}
