/*
 * Sets up the process-wide application object. onCreate stores the singleton, then runs a fixed
 * sequence of setup steps: the download provider authority and URIs, the game path from the app
 * name, the core library, and the background services (main process only). Storage and the ad
 * manager are set up last. Each step is a public method so that it can be called on its own.
 */
package core.android.business.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ad.AdManager;

import core.android.business.StringIds;
import core.android.business.service.DownloadHandleService;
import core.android.business.service.core.CoreService;
import core.android.library.download.DownloadHelper;
import core.android.library.download.db.DownloadProvider;
import core.android.library.download.db.DownloadUriInitializer;
import core.android.library.base.CoreLibrary;
import core.android.library.utils.ProcessUtils;
import core.android.library.utils.StorageUtils;
import core.android.library.path.GamePath;

import hugo.weaving.DebugLog;

/**
 * Application
 */
public class VSApplication extends Application {

    private static final String TAG = VSApplication.class.getSimpleName();
    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static VSApplication mInstance;

    public static VSApplication getInstance() {
        return mInstance;
    }

    private void initContext(Context context) {
    }

    @DebugLog
    public void initDownloads() {
        DownloadProvider.addAuthority(this);
        DownloadUriInitializer.initUri(this);
    }

    @DebugLog
    public void initLogger() {
        GamePath.init(getString(StringIds.app_name));
    }

    @DebugLog
    public void initCoreLibrary() {
        CoreLibrary.init(this);
    }

    @DebugLog
    public void initPlaceholder() {

    }

    @DebugLog
    public void startServices() {
        // Application.onCreate runs in every process of the app. Comparing the process name with
        // the package name means the download list is reloaded and services are started only in
        // the main process.
        String currentProcessName = ProcessUtils.getProcessName(this);
        if (TextUtils.equals(getPackageName(), currentProcessName)) {
            DownloadHelper.getInstance().reloadDownloadList(getApplicationContext());
            startService(DownloadHandleService.getStartIntent(this));
            CoreService.startCoreService2(this);
        }
    }

    @DebugLog
    public void initStorage() {
        StorageUtils.init(this);
    }

    @DebugLog
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // The download provider and URIs are set up before startServices, which reloads the
        // download list. Storage is set up only after the services have been started.
        initDownloads();
        initLogger();
        initCoreLibrary();
        initPlaceholder();
        startServices();
        initStorage();
        initContext(this);
        AdManager.getInstance().init(getApplicationContext());
    }

}
