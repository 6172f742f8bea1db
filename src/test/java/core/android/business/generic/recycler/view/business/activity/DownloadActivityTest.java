package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.MediaDevice.run;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.tap;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.text.format.Formatter;
import android.view.View;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.data.ClientUpdateInfo;
import core.android.business.receiver.AppChangeReceiver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class DownloadActivityTest {
    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        MediaDevice.setUp();
        Servers.market.holdDownloads();
    }

    @After
    public void stop() {
        Servers.market.releaseDownloads();
        MediaDevice.tearDown();
    }

    /** The rows of the list, each as the texts it shows. */
    private static List<String> rows(DownloadActivity screen) {
        return texts(screen.findViewById(ViewIds.recyclerView));
    }

    /** The one file in the app's folder on the card, once the server has begun to send it. */
    private static File partial(String folder) {
        run(() -> fileIn(folder) != null);
        return fileIn(folder);
    }

    private static File fileIn(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Market Lite/" + folder).listFiles();
        return files != null && files.length == 1 && files[0].length() > 0 ? files[0] : null;
    }

    /** What the device's package manager reads from an APK file. */
    private void archive(File file, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
    }

    /** Waits for the system installer to be handed the file. */
    private Intent installer() {
        Intent[] started = new Intent[1];
        run(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction()) && "file".equals(i.getData().getScheme())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void clientUpdateDownloadShowsProgressPausesResumesInstallsAndIsDeleted() throws Exception {
        // What the client-update check hands the dialog: the stand-in server's client.apk, version 240.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(Servers.market.baseUrl() + "/files/client.apk");
        parcel.writeInt(240);
        parcel.writeString("Faster search and a new ringtone player.");
        parcel.writeBooleanArray(new boolean[] {true, false});
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeInt(240);
        parcel.writeString("200");
        parcel.setDataPosition(0);
        ClientUpdateInfo info = ClientUpdateInfo.CREATOR.createFromParcel(parcel);
        app.sendBroadcast(new Intent("core.android.business.notification.client.update").putExtra("clientupdateDialog", info));
        run(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Faster search and a new ringtone player.", "Later", "Update now"),
                texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(ViewIds.dialog_common_ok).performClick();

        DownloadActivity downloads = MediaDevice.open(DownloadActivity.class);
        String size = Formatter.formatFileSize(app, 1572864);
        run(() -> rows(downloads).size() == 4 && rows(downloads).get(3).endsWith("/" + size));
        assertEquals(Arrays.asList("Download manager", "Downloading", "Market Lite"), texts(downloads.getWindow().getDecorView()).subList(0, 3));
        File apk = partial("download");
        archive(apk, app.getPackageName(), 240);

        View button = downloads.findViewById(ViewIds.download_item_id);
        button.performClick();
        run(() -> rows(downloads).get(2).equals("Paused"));
        assertTrue(rows(downloads).get(3).endsWith("/" + size));
        Servers.market.releaseDownloads();
        button.performClick();
        Intent install = installer();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals(APK, install.getType());
        assertEquals(1572864, apk.length());
        // The finished row's button hands the file to the installer again.
        button.performClick();
        assertEquals(Uri.fromFile(apk), installer().getData());

        // Delete asks first, then takes the row and its file; the empty page leads home.
        downloads.findViewById(ViewIds.cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        run(() -> !texts(confirm.getWindow().getDecorView()).isEmpty());
        assertEquals("Delete 1 downloaded item(s)?", texts(confirm.getWindow().getDecorView()).get(0));
        confirm.findViewById(ViewIds.dialog_common_ok).performClick();
        run(() -> downloads.findViewById(ViewIds.emptyPage).isShown());
        assertFalse(apk.exists());
        downloads.findViewById(ViewIds.goHomeButton).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("HIDE_DRAWER_LAYOUT", false));
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void browserLinkIsDownloadedInstalledOpenedAndClearedFromCompleted() throws Exception {
        String pkg = "com.quillby.pocketnotes";
        Intent link = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
                .setDataAndType(Uri.parse(Servers.market.baseUrl() + "/files/" + pkg + ".apk"), APK);
        ComponentName handler = app.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName();
        assertEquals(DownloadActivity.class.getName(), handler.getClassName());
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class, link.setComponent(handler));
        DownloadActivity downloads = screen.setup().get();
        run(() -> rows(downloads).size() == 4);
        assertEquals(Arrays.asList("Downloading", pkg), rows(downloads).subList(0, 2));
        File apk = partial("download-browser");
        archive(apk, pkg, 23);
        Servers.market.releaseDownloads();
        assertEquals(Uri.fromFile(apk), installer().getData());

        // Installed: the row's button opens the app, and back on the screen the row is under "Completed".
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.versionCode = 23;
        installed.versionName = "3.3.1";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .setComponent(new ComponentName(app, AppChangeReceiver.class)));
        run(() -> rows(downloads).equals(Arrays.asList("Downloading", pkg, "")));
        downloads.findViewById(ViewIds.download_item_id).performClick();
        run(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && main.equals(started.getComponent());
        });
        screen.pause().stop().restart().start().resume();
        run(() -> rows(downloads).equals(Arrays.asList("Completed", "Clear", pkg, "")));

        // Clear asks first, then empties the section and deletes its files.
        tap(downloads, "Clear");
        Dialog confirm = ShadowDialog.getLatestDialog();
        run(() -> !texts(confirm.getWindow().getDecorView()).isEmpty());
        assertEquals("Delete 1 downloaded item(s)?", texts(confirm.getWindow().getDecorView()).get(0));
        confirm.findViewById(ViewIds.dialog_common_ok).performClick();
        run(() -> downloads.findViewById(ViewIds.emptyPage).isShown());
        assertFalse(apk.exists());
    }

    @Test
    public void aLinkToAFileTheServerLacksFailsAndItsButtonTriesAgain() {
        String url = Servers.market.baseUrl() + "/files/com.nowhere.app.apk";
        Intent link = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), APK)
                .setComponent(new ComponentName(app, DownloadActivity.class));
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, link).setup().get();
        run(() -> rows(downloads).equals(Arrays.asList("Downloading", "com.nowhere.app", "Failed")));
        long fetched = Servers.market.requests().stream().filter(r -> r.equals("GET /files/com.nowhere.app.apk")).count();
        downloads.findViewById(ViewIds.download_item_id).performClick();
        run(() -> Servers.market.requests().stream().filter(r -> r.equals("GET /files/com.nowhere.app.apk")).count() == fetched + 1);
        run(() -> rows(downloads).equals(Arrays.asList("Downloading", "com.nowhere.app", "Failed")));
    }
}
