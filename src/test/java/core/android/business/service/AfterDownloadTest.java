package core.android.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.a.CommandResult;
import core.android.business.feature.a.RootShell;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.service.core.CoreService;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.holder.DownloadTaskHolder;
import core.android.library.path.GamePath;
import core.android.library.stats.db.AppRecordDb;
import core.android.library.stats.db.RunningAppRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfterDownloadTest {
    private Application app;
    private ServiceController<DownloadHandleService> handler;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() throws Exception {
        Servers.device();
        app = RuntimeEnvironment.getApplication();
        // an SD card whose folder name the APK scan does not skip (the default one ends in "cache")
        ShadowEnvironment.setExternalStorageDirectory(temp.newFolder("sdcard").toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GamePath.init(app.getString(StringIds.app_name));
    }

    @After
    public void stop() {
        if (handler != null) {
            handler.destroy();
        }
    }

    /** The service the application started, created as the system would. */
    private <T extends Service> ServiceController<T> started(Class<T> type) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                ServiceController<T> controller = Robolectric.buildService(type, intent);
                controller.create().startCommand(0, 1);
                return controller;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    private static VSCommonItem item(int type, String objid, String file) {
        VSCommonItem item = new VSCommonItem();
        item.item_type = type;
        item.objid = objid;
        item.title = objid;
        item.version_code = 23;
        item.download_url = Servers.market.baseUrl() + "/files/" + file;
        return item;
    }

    private static PackageInfo archive(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        return info;
    }

    /** The download statuses the stand-in server was told of for one object, in order (posts may overtake each other). */
    private static List<Integer> reportedStatuses(String objid) throws Exception {
        List<Integer> statuses = new ArrayList<>();
        for (JSONObject data : Servers.posted("/data/download_status")) {
            if (objid.equals(data.getString("obj_id"))) {
                statuses.add(data.getInt("status"));
            }
        }
        Collections.sort(statuses);
        return statuses;
    }

    private static boolean reported(String objid, int status) {
        try {
            return reportedStatuses(objid).contains(status);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean downloaded(String objid) {
        DownloadInfo info = DownloadHelper.getInstance().getDownloadInfo(objid);
        return info != null && DownloadHelper.getInstance().getDownloadedInfo(objid, info.version_code) != null;
    }

    @Test
    public void appDownloadReportsItsStatesThenOpensTheInstaller() throws Exception {
        handler = started(DownloadHandleService.class);
        DownloadHelper.getInstance().downloadItem(item(0, "com.quillby.pocketnotes", "com.quillby.pocketnotes.apk"));
        String path = DownloadHelper.getInstance().getDownloadInfo("com.quillby.pocketnotes").filePath;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, archive("com.quillby.pocketnotes", 23));
        Servers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(path, install.getData().getPath());
        Servers.waitFor(() -> reported("com.quillby.pocketnotes", 4));
        assertEquals(List.of(1, 4), reportedStatuses("com.quillby.pocketnotes"));
    }

    @Test
    public void failedDownloadReportsItsFailure() throws Exception {
        handler = started(DownloadHandleService.class);
        DownloadHelper.getInstance().downloadItem(item(0, "com.example.gone", "com.example.gone.apk"));
        Servers.waitFor(() -> reported("com.example.gone", 5));
        assertEquals(List.of(1, 5), reportedStatuses("com.example.gone"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadedAppThatIsNoApkIsDeletedPausedAndReported() {
        handler = started(DownloadHandleService.class);
        DownloadHelper.getInstance().downloadItem(item(0, "com.dockyard.fileharbor", "com.dockyard.fileharbor.apk"));
        File file = new File(DownloadHelper.getInstance().getDownloadInfo("com.dockyard.fileharbor").filePath);
        Servers.waitFor(() -> DownloadStateUtil.getBaseState(
                DownloadHelper.getInstance().getDownloadInfo("com.dockyard.fileharbor").downloadState) == 4);
        assertFalse(file.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // the parse error reaches the server as status 6
        Servers.waitFor(() -> reported("com.dockyard.fileharbor", 6));
    }

    @Test
    public void finishedWallpaperAndRingtoneAreSetWhenTappedAgain() {
        handler = started(DownloadHandleService.class);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        VSCommonItem wallpaper = item(1, "wp01", "wp01.png");
        DownloadHelper.getInstance().downloadItem(wallpaper);
        Servers.waitFor(() -> downloaded("wp01"));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        DownloadHelper.getInstance().downloadItem(wallpaper);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(480, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(app.getString(StringIds.set_success), ShadowToast.getTextOfLatestToast());

        VSCommonItem ringtone = item(2, "rt01", "rt01.wav");
        DownloadHelper.getInstance().downloadItem(ringtone);
        Servers.waitFor(() -> downloaded("rt01"));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        DownloadHelper.getInstance().downloadItem(ringtone);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void finishedLocalApkInstallsANewAppOpensAnInstalledOneOrHandsOnAnUnreadableFile() {
        handler = started(DownloadHandleService.class);
        // a new app: the installer, and the download now goes by the package name
        DownloadHelper.getInstance().downloadItem(item(3, "new.apk", "com.voltwise.batterysense.apk"));
        String path = DownloadHelper.getInstance().getDownloadInfo("new.apk").filePath;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, archive("com.voltwise.batterysense", 39));
        Servers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(path, install.getData().getPath());
        Servers.waitFor(() -> DownloadHelper.getInstance().getDownloadInfo("com.voltwise.batterysense") != null);

        // the same version installed already: the app opens
        PackageInfo installed = archive("com.lenscraft.nightshot", 29);
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent launcher = new Intent(Intent.ACTION_MAIN).setPackage("com.lenscraft.nightshot").addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.lenscraft.nightshot";
        main.activityInfo.name = "com.lenscraft.nightshot.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);
        DownloadHelper.getInstance().downloadItem(item(3, "old.apk", "com.lenscraft.nightshot.apk"));
        path = DownloadHelper.getInstance().getDownloadInfo("old.apk").filePath;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, archive("com.lenscraft.nightshot", 29));
        Servers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.lenscraft.nightshot.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a file the package manager can't read goes to whatever opens it
        DownloadHelper.getInstance().downloadItem(item(3, "odd.apk", "com.abacus.mathsteps.apk"));
        path = DownloadHelper.getInstance().getDownloadInfo("odd.apk").filePath;
        Servers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(path, view.getData().getPath());
        assertNull(view.getType());
    }

    @Test
    public void shellCommandWithMoreOutputThanAPipeHoldsStillEnds() throws Exception {
        // the root install runs "pm install" through RootShell; sh stands for su here
        FutureTask<CommandResult> shell = new FutureTask<>(() -> RootShell.execWithOutput("seq 20000; seq 20000 >&2", false));
        new Thread(shell).start();
        CommandResult done = shell.get(10, TimeUnit.SECONDS);
        assertEquals(0, done.result);
        assertTrue(done.successMsg.startsWith("12345") && done.successMsg.endsWith("1999920000"));
        assertEquals(done.successMsg, done.errorMsg);
    }

    @Test
    public void installSuccessPopupOpensTheAppOnTapAndGoesAfterFiveSeconds() {
        handler = started(DownloadHandleService.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).setPackage("com.voltwise.batterysense").addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.voltwise.batterysense";
        main.activityInfo.name = "com.voltwise.batterysense.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);
        DownloadInfo installed = new DownloadInfo();
        installed.objid = "com.voltwise.batterysense";
        installed.title = "Battery Sense";

        handler.get().showInstallSuccess(new DownloadTaskHolder(installed));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ViewGroup message = popup.findViewById(ViewIds.dialog_install_success_msg);
        assertEquals("Battery Sense", ((TextView) message.getChildAt(0)).getText().toString());
        assertEquals(app.getString(StringIds.installsilent_success), ((TextView) message.getChildAt(1)).getText().toString());
        popup.findViewById(ViewIds.install_success_dialog).performClick();
        assertFalse(popup.isShowing());
        assertEquals("com.voltwise.batterysense.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        handler.get().showInstallSuccess(new DownloadTaskHolder(installed));
        popup = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void apkServiceDeletesTheLeftoverApkOfAPackage() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        File leftover = new File(downloads, "leftover.apk");
        File other = new File(downloads, "other.apk");
        for (File file : new File[] {leftover, other}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {'P', 'K', 3, 4});
            }
        }
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(leftover.getPath(), archive("com.voltwise.batterysense", 39));
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(other.getPath(), archive("com.lenscraft.nightshot", 29));
        Robolectric.buildService(APKService.class,
                new Intent(app, APKService.class).putExtra("packageName", "com.voltwise.batterysense")).create().startCommand(0, 1);
        Servers.waitFor(() -> !leftover.exists());
        assertTrue(other.exists());
    }

    @Test
    public void checkUpdateServiceAsksTheServerAndNotifiesOfTheUpdate() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(CheckUpdateService.class, new Intent(app, CheckUpdateService.class)
                .putExtra("packageName", "com.quillby.pocketnotes").putExtra("versionCode", "20")
                .putExtra("versionName", "3.0.0")).create().startCommand(0, 1);
        Servers.waitFor(() -> shadowOf(notifications).size() == 1);
        assertTrue(Servers.market.requests().contains("POST /api/upgrade/list"));
        Notification update = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Pocket Notes has a new version", shadowOf(update).getContentTitle().toString());
        assertEquals("3.0.0 can be updated to 3.3.1", shadowOf(update).getContentText().toString());
        update.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.quillby.pocketnotes", detail.getStringExtra("extra_appid"));
    }

    @Test
    public void coreServiceStartsWithTheAppAndRecordsTodaysRunningApps() {
        ActivityManager.RunningAppProcessInfo music = new ActivityManager.RunningAppProcessInfo(
                "com.example.music", 4321, new String[] {"com.example.music"});
        music.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(music));
        ServiceController<CoreService> core = started(CoreService.class);
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        List<RunningAppRecord> records = AppRecordDb.getInstance(app).queryByDate(today);
        assertEquals(1, records.size());
        assertEquals("com.example.music", records.get(0).name);
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE, records.get(0).type);
        core.destroy();
    }
}
