/*
 * Splash screen that runs startup work in onCreate and then hands off to HomeActivity. onResume
 * queues message 2 on a SplashHandler two seconds ahead, and onPause removes every pending
 * message. The timer therefore restarts each time the screen comes back to the front, and goHome
 * runs only after two uninterrupted visible seconds. goHome starts the home screen and finishes
 * this activity, and onDestroy then clears the first-time splash flag.
 */
package com.pellarel.market.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.analytics.events.EventReporter;
import com.cash.Data;
import com.hi.mobo.apps.R;

import core.android.business.api.ApiUrls;
import core.android.business.feature.floatingwindow.service.FloatingService;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.preference.VSPref;
import core.android.library.util.PackageUtils;
import core.android.library.util.Preloader;
import core.android.library.stats.AppInfo;

import app.ad.AdManager;

import hugo.weaving.DebugLog;

public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * The handler holds this activity only through a weak reference, so a queued delay cannot keep
     * it alive.
     */
    private SplashHandler handler = new SplashHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VSPref.set(this, "FIRST_TIME_TO_SHOW_SPLASH", false);
    }

    @DebugLog
    private void initialize() {
        AdManager.getInstance().init(getApplicationContext());
        // The home URL depends on the install channel and is fetched ahead of time so the home
        // screen can use it.
        Preloader.preload(ApiUrls.getHomeUrl(PackageUtils.getChannel(this), this));
        addShortcut();
        FloatingService.updateState(getApplicationContext());
        Data.init(getApplicationContext(), "PLACEHOLDER_ID_1", "PLACEHOLDER_ID_2");
        loadChannel();
        VSPref.set(this, "OUTSIDE_AD_CACHE", true);
        VSPref.set(this, "OUTSIDE_CLIENT", false);
    }

    private void loadChannel() {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            // If metaData is null, the resulting exception is caught and AppInfo.channel keeps its
            // old value.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), 128);
            AppInfo.channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addShortcut() {
        // The flag is cleared before the shortcut is created, so later launches skip this step.
        if (VSPref.getBoolean(this, "SHORTCUT")) {
            VSPref.set(this, "SHORTCUT", false);
            PackageUtils.createShortcut(this, getString(R.string.app_name), R.drawable.ic_launcher);
        }
    }

    final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("message_key", "enter_home_from_splash");
        startActivity(intent);
        // Finishing keeps the splash screen off the back stack, so Back from home does not return
        // here.
        finish();
    }

    // back is ignored while the splash screen is shown
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        EventReporter.onPause(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventReporter.onResume(this);
        // open the home screen after two seconds
        handler.sendEmptyMessageDelayed(2, 2000L);
    }

}
