package core.android.library.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.service.DownloadHandleService;
import core.android.library.data.VSCommonItem;
import core.android.library.download.db.DownloadDbUtils;
import core.android.library.download.failhandle.ReportService;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.download.support.DownloadComparator;
import core.android.library.download.support.DownloadDataObserver;
import core.android.library.path.GamePath;
import core.android.library.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** Downloads through DownloadHelper from the stand-in server's /files/, with DownloadHandleService running. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;
    private ServiceController<DownloadHandleService> service;
    private final List<String> seen = new ArrayList<>();
    private final DownloadDataObserver observer = (objid, state) -> seen.add(objid + ":" + state);

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void start() {
        Servers.device();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GamePath.init(app.getString(StringIds.app_name));
        // a new app process holds no downloads (DownloadHelper outlives the app between tests)
        for (String objid : new String[] {"com.quillby.pocketnotes", "com.metric.unitswitch", "wp01", "rt01", "com.example.gone"}) {
            DownloadHelper.getInstance().deleteDownload(objid, true);
        }
        service = Robolectric.buildService(DownloadHandleService.class, started(DownloadHandleService.class, 0))
                .create().startCommand(0, 1);
        DownloadHelper.getInstance().addDownloadObserver(observer);
    }

    @After
    public void stop() {
        DownloadHelper.getInstance().removeDownloadObserver(observer);
        service.destroy();
    }

    @Test
    public void appDownloadLandsInGamePathIsSavedReportedAndHandedToTheInstaller() throws Exception {
        VSCommonItem item = app("com.quillby.pocketnotes", 23, 0);
        String target = GamePath.getDownloadPath() + "/" + PackageUtils.md5("com.quillby.pocketnotes_23");
        readableApk(target, "com.quillby.pocketnotes");

        DownloadHelper.getInstance().downloadItem(item);
        Servers.waitFor(() -> seen.contains("com.quillby.pocketnotes:" + DownloadStateUtil.makeState(1f, 5)));

        assertEquals(4801536, new File(target).length());
        assertTrue(seen.contains("com.quillby.pocketnotes:" + DownloadStateUtil.makeState(0, 1)));
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("com.quillby.pocketnotes:")
                && DownloadStateUtil.getBaseState(Integer.parseInt(s.substring(s.indexOf(':') + 1))) == 2));
        Servers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(target)), install.getData());
        Servers.waitFor(() -> storedState("com.quillby.pocketnotes") == DownloadStateUtil.makeState(1f, 5));
        Servers.waitFor(() -> status("com.quillby.pocketnotes", 4) != null);
        assertEquals(23, status("com.quillby.pocketnotes", 1).getInt("app_vc"));
    }

    @Test
    public void pauseCancelsTheTransferResumeContinuesTheFileAndDeleteRemovesIt() throws Exception {
        VSCommonItem item = app("com.metric.unitswitch", 8, 0);
        String target = GamePath.getDownloadPath() + "/" + PackageUtils.md5("com.metric.unitswitch_8");
        readableApk(target, "com.metric.unitswitch");

        Servers.market.holdDownloads(); // so that the second tap finds the transfer running
        DownloadHelper.getInstance().downloadItem(item);
        DownloadHelper.getInstance().downloadItem(item); // a second tap pauses
        // stopped (3), at whatever progress the transfer had reached
        Servers.waitFor(() -> seen.stream().anyMatch(s -> s.startsWith("com.metric.unitswitch:")
                && DownloadStateUtil.getBaseState(Integer.parseInt(s.substring(s.indexOf(':') + 1))) == 3));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(seen.contains("com.metric.unitswitch:" + DownloadStateUtil.makeState(1f, 5)));
        Servers.market.releaseDownloads();

        // what the cancelled transfer left: 1000 bytes the server would not send
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(new byte[1000]);
        }
        DownloadHelper.getInstance().downloadItem(item);
        Servers.waitFor(() -> seen.contains("com.metric.unitswitch:" + DownloadStateUtil.makeState(1f, 5)));
        byte[] bytes = Files.readAllBytes(new File(target).toPath());
        assertEquals(2179072, bytes.length);
        assertArrayEquals(new byte[1000], Arrays.copyOf(bytes, 1000));

        DownloadHelper.getInstance().deleteDownload("com.metric.unitswitch", true);
        assertFalse(new File(target).exists());
        assertFalse(DownloadHelper.getInstance().getDownloadList().stream().anyMatch(i -> i.objid.equals("com.metric.unitswitch")));
        Servers.waitFor(() -> storedState("com.metric.unitswitch") == null);
    }

    @Test
    public void wallpaperAndRingtoneLandInTheirFolders() {
        String base = Servers.market.baseUrl() + "/files/";
        VSCommonItem wallpaper = item("wp01", base + "wp01.png", 0, 1);
        VSCommonItem ringtone = item("rt01", base + "rt01.wav", 0, 2);
        DownloadHelper.getInstance().downloadItems(Arrays.asList(wallpaper, ringtone));
        Servers.waitFor(() -> seen.contains("wp01:" + DownloadStateUtil.makeState(1f, 5))
                && seen.contains("rt01:" + DownloadStateUtil.makeState(1f, 5)));
        assertTrue(new File(GamePath.getPicsPath(), "wp01").length() > 0);
        assertTrue(new File(GamePath.getMusicPath(), "rt01").length() > 0);
    }

    @Test
    public void reloadKeepsProgressAndCancelRemovesThePartialFile() throws Exception {
        DownloadInfo running = stored("com.dockyard.fileharbor", DownloadStateUtil.makeState(0.4f, 2), 7);
        DownloadInfo paused = stored("com.paperless.quickscan", DownloadStateUtil.makeState(0.5f, 4), 7);
        File partial = new File(running.filePath);
        Files.write(partial.toPath(), new byte[100]);

        DownloadHelper.getInstance().reloadDownloadList(app);

        assertEquals(DownloadStateUtil.makeState(0.4f, 3), DownloadHelper.getInstance().getDownloadInfo("com.dockyard.fileharbor").downloadState);
        assertTrue(DownloadHelper.getInstance().isDownloading("com.dockyard.fileharbor"));
        assertFalse(DownloadHelper.getInstance().isDownloading("com.paperless.quickscan"));
        assertEquals(2, DownloadHelper.getInstance().getDownloadList().size());
        DownloadHelper.getInstance().cancelDownload("com.dockyard.fileharbor", true);
        assertFalse(partial.exists());
        assertEquals(paused.objid, DownloadHelper.getInstance().getDownloadList().get(0).objid);
    }

    @Test
    public void comparatorOrdersByTypeThenStartAndCallsEqualItemsEqual() {
        DownloadInfo app = info(0, 5), wallpaper = info(1, 1), local = info(3, 1), ringtone = info(2, 1), sameApp = info(0, 5);
        DownloadComparator byType = new DownloadComparator(12);
        List<DownloadInfo> list = new ArrayList<>(Arrays.asList(ringtone, local, wallpaper, app));
        list.sort(byType);
        assertEquals(Arrays.asList(app, wallpaper, local, ringtone), list);
        assertEquals(0, byType.compare(app, sameApp));
        assertEquals(0, new DownloadComparator(11).compare(app, sameApp));
    }

    @Test
    public void failedTransferIsStoredByReportServiceAndUploadedOnTheStartRequest() throws Exception {
        VSCommonItem item = item("com.example.gone", Servers.market.baseUrl() + "/files/com.example.gone.apk", 3, 0);
        DownloadHelper.getInstance().downloadItem(item);
        Servers.waitFor(() -> seen.stream().anyMatch(s -> s.startsWith("com.example.gone:")
                && DownloadStateUtil.getBaseState(Integer.parseInt(s.substring(s.indexOf(':') + 1))) == 4));

        ServiceController<ReportService> report = Robolectric.buildService(ReportService.class).create();
        report.withIntent(started(ReportService.class, 101)).startCommand(0, 1);
        // the request the app made when it started (CoreLibrary.init)
        report.withIntent(started(ReportService.class, 102)).startCommand(0, 2);
        Servers.waitFor(() -> upload("com.example.gone") != null);
        JSONObject failure = upload("com.example.gone");
        assertEquals(3, failure.getInt("app_vc"));
        assertTrue(failure.getString("msg").startsWith("404"));
        assertEquals("GET", failure.getJSONObject("http_request_msg").getString("method"));
        Servers.waitFor(() -> status("com.example.gone", 5) != null);
        report.destroy();
    }

    private Intent started(Class<?> service, int type) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())
                    && intent.getIntExtra("intent_type", 0) == type) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + service.getSimpleName() + " " + type);
    }

    private VSCommonItem app(String appid, int vc, int type) {
        return item(appid, Servers.market.baseUrl() + "/files/" + appid + ".apk", vc, type);
    }

    private static VSCommonItem item(String objid, String url, int vc, int type) {
        VSCommonItem item = new VSCommonItem();
        item.objid = objid;
        item.title = objid;
        item.download_url = url;
        item.version_code = vc;
        item.item_type = type;
        return item;
    }

    private static DownloadInfo info(int type, long start) {
        DownloadInfo info = new DownloadInfo();
        info.item_type = type;
        info.startTime = start;
        return info;
    }

    /** The package manager can read the file at path as the app's APK. */
    private void readableApk(String path, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, info);
    }

    private DownloadInfo stored(String objid, int state, long start) {
        DownloadInfo info = new DownloadInfo();
        info.objid = objid;
        info.title = objid;
        info.startTime = start;
        info.downloadState = state;
        info.download_url = Servers.market.baseUrl() + "/files/" + objid + ".apk";
        info.filePath = GamePath.getDownloadPath() + "/" + PackageUtils.md5(objid + "_1");
        info.version_code = 1;
        DownloadDbUtils.insertRecord(app, info);
        return info;
    }

    private Integer storedState(String objid) {
        List<DownloadInfo> all = DownloadDbUtils.queryAll(app);
        if (all != null) {
            for (DownloadInfo info : all) {
                if (objid.equals(info.objid)) {
                    return info.downloadState;
                }
            }
        }
        return null;
    }

    private static JSONObject status(String objid, int status) {
        for (JSONObject data : Servers.posted("/data/download_status")) {
            if (objid.equals(data.optString("obj_id")) && data.optInt("status") == status) {
                return data;
            }
        }
        return null;
    }

    private static JSONObject upload(String objid) {
        for (JSONObject data : Servers.posted("/data/downloadfail")) {
            org.json.JSONArray errors = data.optJSONArray("errorlist");
            for (int i = 0; errors != null && i < errors.length(); i++) {
                if (objid.equals(errors.optJSONObject(i).optString("obj_id"))) {
                    return errors.optJSONObject(i);
                }
            }
        }
        return null;
    }

}
