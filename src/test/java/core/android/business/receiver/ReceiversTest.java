package core.android.business.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.lidroid.xutils.c.f;

import core.android.business.Servers;
import core.android.business.feature.floatingwindow.service.FloatingService;
import core.android.business.preference.VSPref;
import core.android.business.service.core.CoreService;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() throws Exception {
        Servers.device();
        app = RuntimeEnvironment.getApplication();
    }

    private static VSCommonItem app(String appid, int versionCode) {
        VSCommonItem item = new VSCommonItem();
        item.item_type = 0;
        item.objid = appid;
        item.title = appid;
        item.version_code = versionCode;
        item.download_url = Servers.market.baseUrl() + "/files/" + appid + ".apk";
        return item;
    }

    private static int state(String objid) {
        DownloadInfo info = DownloadHelper.getInstance().getDownloadInfo(objid);
        return info == null ? -1 : DownloadStateUtil.getBaseState(info.downloadState);
    }

    private static boolean listed(String objid) {
        for (DownloadInfo info : DownloadHelper.getInstance().getDownloadList()) {
            if (objid.equals(info.objid)) {
                return true;
            }
        }
        return false;
    }

    /** The install reports the stand-in server got for one app. */
    private static List<JSONObject> installReports(String objid) throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (JSONObject data : Servers.posted("/data/install_success")) {
            if (objid.equals(data.getString("obj_id"))) {
                reports.add(data);
            }
        }
        return reports;
    }

    /** The install report flags (0 installed, 1 removed) the stand-in server got for one app, once it has n. */
    private static List<Integer> installFlags(String objid, int n) throws Exception {
        Servers.waitFor(() -> {
            try {
                return installReports(objid).size() >= n;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<Integer> flags = new ArrayList<>();
        for (JSONObject report : installReports(objid)) {
            flags.add(report.getInt("flag"));
        }
        return flags;
    }

    /** As the system hands it to the manifest's receiver (Robolectric drops the manifest filter's data scheme). */
    private void packageChanged(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName))
                .setComponent(new ComponentName(app, AppChangeReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageAddedReplacedAndRemovedUpdateTheDownloadListAndReport() throws Exception {
        DownloadHelper.getInstance().downloadItem(app("com.voltwise.batterysense", 39));
        Servers.waitFor(() -> state("com.voltwise.batterysense") == 5);
        assertTrue(listed("com.voltwise.batterysense"));

        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.voltwise.batterysense");
        assertEquals(6, state("com.voltwise.batterysense"));
        assertFalse(listed("com.voltwise.batterysense"));
        assertEquals(List.of(0), installFlags("com.voltwise.batterysense", 1));

        packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.voltwise.batterysense");
        assertEquals(5, state("com.voltwise.batterysense"));
        assertTrue(listed("com.voltwise.batterysense"));
        assertEquals(List.of(0, 1), installFlags("com.voltwise.batterysense", 2));

        packageChanged(Intent.ACTION_PACKAGE_REPLACED, "com.voltwise.batterysense");
        assertEquals(6, state("com.voltwise.batterysense"));
        assertFalse(listed("com.voltwise.batterysense"));
    }

    @Test
    public void installedAppWithDeleteApkOnLosesItsFileButIsStillReportedAsTheMarkets() throws Exception {
        VSPref.setUserValue(app, true, VSPref.DELETE_APK);
        DownloadHelper.getInstance().downloadItem(app("com.lenscraft.nightshot", 29));
        Servers.waitFor(() -> state("com.lenscraft.nightshot") == 5);
        File apk = new File(DownloadHelper.getInstance().getDownloadInfo("com.lenscraft.nightshot").filePath);
        assertTrue(apk.exists());

        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.lenscraft.nightshot");
        assertFalse(apk.exists());
        assertNull(DownloadHelper.getInstance().getDownloadInfo("com.lenscraft.nightshot"));
        assertEquals(List.of(0), installFlags("com.lenscraft.nightshot", 1));
        JSONObject report = installReports("com.lenscraft.nightshot").get(0);
        assertEquals(app.getPackageName(), report.getString("source"));
        assertEquals(29, report.getInt("app_vc"));
    }

    @Test
    public void appInstalledWhileItDownloadsStopsTheDownload() {
        VSPref.setUserValue(app, true, VSPref.DELETE_APK);
        Servers.market.holdDownloads();
        DownloadHelper.getInstance().downloadItem(app("com.lenscraft.nightshot", 29));
        Servers.waitFor(() -> state("com.lenscraft.nightshot") == 2);
        DownloadInfo info = DownloadHelper.getInstance().getDownloadInfo("com.lenscraft.nightshot");

        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.lenscraft.nightshot");
        Servers.market.releaseDownloads();
        Servers.waitFor(() -> info.downloadTask.a() == f.CANCELLED || info.downloadTask.a() == f.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(f.CANCELLED, info.downloadTask.a());
        assertFalse(new File(info.filePath).exists());
        assertEquals(6, DownloadStateUtil.getBaseState(info.downloadState));
    }

    private void networkChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkChangeResumesPausedDownloads() {
        Servers.market.holdDownloads(); // so that the second tap finds the transfer running
        DownloadHelper.getInstance().downloadItem(app("com.quillby.pocketnotes", 23));
        DownloadHelper.getInstance().downloadItem(app("com.quillby.pocketnotes", 23)); // a second tap pauses
        Servers.waitFor(() -> state("com.quillby.pocketnotes") == 3);
        Servers.market.releaseDownloads();
        networkChanged();
        Servers.waitFor(() -> state("com.quillby.pocketnotes") == 5);
        assertEquals(4801536, new File(DownloadHelper.getInstance().getDownloadInfo("com.quillby.pocketnotes").filePath).length());
    }

    @Test
    public void networkChangeOnMobileDataLeavesWifiOnlyDownloadsPaused() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        VSPref.setUserValue(app, true, VSPref.ONLY_WIFI_DOWNLOAD);
        Servers.market.holdDownloads(); // so that the second tap finds the transfer running
        DownloadHelper.getInstance().downloadItem(app("com.abacus.mathsteps", 29));
        DownloadHelper.getInstance().downloadItem(app("com.abacus.mathsteps", 29)); // a second tap pauses
        Servers.waitFor(() -> state("com.abacus.mathsteps") == 3);
        Servers.market.releaseDownloads();
        networkChanged();
        assertEquals(3, state("com.abacus.mathsteps"));

        VSPref.setUserValue(app, false, VSPref.ONLY_WIFI_DOWNLOAD);
        networkChanged();
        Servers.waitFor(() -> state("com.abacus.mathsteps") == 5);
    }

    private File inDownloads(String name) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        return file;
    }

    private Intent downloadComplete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void eachDownloadCompleteReceiverInstallsItsOwnDownload() throws Exception {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // the ad's download, saved under the name the ad view chose
        File ad = inDownloads("0a1b2c3d");
        PackageInfo adApp = new PackageInfo();
        adApp.packageName = "com.example.sponsored";
        adApp.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(ad.getPath(), adApp);
        long adId = downloads.enqueue(new DownloadManager.Request(Uri.parse(Servers.market.baseUrl() + "/files/ad.apk")));
        VSPref.set(app, "FILE_NAME", "0a1b2c3d");
        VSPref.set(app, "DOWNLOAD_URL", adId);
        // the full version of the market
        File full = inDownloads("AppMarket_full.apk");
        long fullId = downloads.enqueue(new DownloadManager.Request(Uri.parse(Servers.market.baseUrl() + "/files/client.apk")));
        VSPref.set(app, "FULL_VERSION_REF", fullId);
        // anything else the system downloaded
        long otherId = downloads.enqueue(new DownloadManager.Request(Uri.parse(Servers.market.baseUrl() + "/files/other.apk")));

        assertEquals(ad.getPath() + ".apk", downloadComplete(adId).getData().getPath());
        assertTrue(new File(ad.getPath() + ".apk").exists());
        assertEquals(full.getPath(), downloadComplete(fullId).getData().getPath());
        downloadComplete(otherId);
        assertEquals("Download Complete!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void bootStartsTheBubbleAndTheCoreService() {
        VSPref.setUserValue(app, true, VSPref.QUICK_NAVIGATION);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName() + " " + intent.getAction());
        }
        assertTrue(started.toString(), started.contains(FloatingService.class.getName() + " null"));
        assertTrue(started.toString(), started.contains(CoreService.class.getName() + " core.android.business.service.bootAction"));
    }
}
