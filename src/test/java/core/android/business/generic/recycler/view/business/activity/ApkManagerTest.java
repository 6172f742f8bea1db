package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.SystemClock;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ApkManagerTest.Card.class, ApkManagerTest.FileWatch.class})
public class ApkManagerTest {
    /** The package manager reads each APK on the card once the test lets it (a scan then takes as long as a test needs). */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class Card extends ShadowApplicationPackageManager {
        static Semaphore reads;

        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            if (path.endsWith(".apk")) reads.acquireUninterruptibly();
            return super.getPackageArchiveInfo(path, flags);
        }
    }

    /**
     * A device's FileObserver on one file: its deletion arrives on the observer's own thread as DELETE_SELF with
     * no name (Robolectric's own observer names the file instead, as for a watched directory's entries).
     */
    @Implements(FileObserver.class)
    public static class FileWatch {
        @RealObject
        FileObserver observer;
        private File file;
        private volatile boolean watching;

        @Implementation
        protected void __constructor__(String path, int mask) {
            file = new File(path);
        }

        @Implementation
        protected void __constructor__(List<File> files, int mask) {
            file = files.get(0);
        }

        @Implementation
        protected void startWatching() {
            watching = true;
            new Thread(() -> {
                while (watching && file.exists()) {
                    SystemClock.sleep(20);
                }
                if (watching) {
                    try {
                        observer.onEvent(FileObserver.DELETE_SELF, null);
                    } catch (Throwable t) {
                        t.printStackTrace(); // a device logs it and goes on
                    }
                }
            }, "FileObserver").start();
        }

        @Implementation
        protected void stopWatching() {
            watching = false;
        }
    }

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() throws Exception {
        Servers.device();
        // a card as a device mounts it (Robolectric's own is named external-cache, a name the scan skips)
        ShadowEnvironment.setExternalStorageDirectory(storage.newFolder("0").toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Card.reads = new Semaphore(0);
    }

    /** An APK file on the card, as the package manager reads it. */
    private static File apk(String path, String pkg, String label, int versionCode, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        return file;
    }

    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Activity openFromDrawer() {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(205, home, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ApkManagerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ApkManagerActivity.class, started).setup().get();
    }

    private static String button(Activity screen) {
        return ((TextView) screen.findViewById(ViewIds.cleanTextView)).getText().toString();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(ViewIds.recyclerView);
    }

    /** The rows as the user reads them: a section title, or label | version | size | install/open. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(ViewIds.title) != null) {
                rows.add(((TextView) row.findViewById(ViewIds.title)).getText().toString());
            } else if (row.findViewById(ViewIds.titleTextView) != null) {
                int art = shadowOf(((ImageView) row.findViewById(ViewIds.installImageView)).getDrawable())
                        .getCreatedFromResId();
                rows.add(((TextView) row.findViewById(ViewIds.titleTextView)).getText() + " | "
                        + ((TextView) row.findViewById(ViewIds.apkInfo)).getText() + " | "
                        + ((TextView) row.findViewById(ViewIds.appSizeTextview)).getText() + " | "
                        + (art == Drawables.download_open ? "open" : art == Drawables.download_install ? "install" : "?"));
            }
        }
        return rows;
    }

    private static View row(Activity screen, String label) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(ViewIds.titleTextView);
            if (title != null && label.contentEquals(title.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void drawerEntryListsApksInstallsOpensAndDeletesTheSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File game = apk("Download/game.apk", "com.example.game", "Game", 2, 3000);
        File notes = apk("apps/old/notes.apk", "com.example.notes", "Notes", 1, 1000);
        install("com.example.notes", 1);
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        Activity screen = openFromDrawer();
        assertEquals("Stop scanning", button(screen));
        Card.reads.release(100);
        Screens.waitFor(() -> "Delete".equals(button(screen)));
        Screens.draw(screen, "apk_manager");
        assertEquals(Arrays.asList("Not installed", "Game | V2.0 | 3.00 kB | install",
                "Installed", "Notes | V1.0 | 1.00 kB | open"), rows(screen));

        row(screen, "Game").findViewById(ViewIds.installImageView).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(game), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        row(screen, "Notes").findViewById(ViewIds.installImageView).performClick();
        assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        row(screen, "Game").findViewById(ViewIds.selectedCheckBox).performClick();
        assertEquals("Delete (3.00 kB)", button(screen));
        row(screen, "Notes").findViewById(ViewIds.selectedCheckBox).performClick();
        assertEquals("Delete (4.00 kB)", button(screen));
        screen.findViewById(ViewIds.cleanContainer).performClick();
        Screens.waitFor(() -> !game.exists() && !notes.exists());
        Screens.waitFor(() -> rows(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.emptyPage).getVisibility());
    }

    @Test
    public void stopEndsTheScanWithWhatItHasFound() throws Exception {
        apk("a/one.apk", "com.example.one", "One", 1, 100);
        apk("b/two.apk", "com.example.two", "Two", 1, 100);
        apk("c/three.apk", "com.example.three", "Three", 1, 100);
        Activity screen = openFromDrawer();
        Card.reads.release();
        Screens.waitFor(() -> rows(screen).size() == 2);

        assertEquals("Stop scanning", button(screen));
        screen.findViewById(ViewIds.cleanContainer).performClick();
        assertEquals("Delete", button(screen));
        Card.reads.release(100);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, rows(screen).size());
    }

    @Test
    public void listFollowsFilesDeletedAndPackagesInstalled() throws Exception {
        File game = apk("Download/game.apk", "com.example.game", "Game", 2, 3000);
        apk("apps/notes.apk", "com.example.notes", "Notes", 1, 1000);
        Card.reads.release(100);
        Activity screen = openFromDrawer();
        Screens.waitFor(() -> "Delete".equals(button(screen)));
        assertEquals(3, rows(screen).size());

        assertTrue(game.delete());
        Screens.waitFor(() -> rows(screen).size() == 2);
        assertEquals(Arrays.asList("Not installed", "Notes | V1.0 | 1.00 kB | install"), rows(screen));

        install("com.example.notes", 1);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        Screens.waitFor(() -> rows(screen).get(1).endsWith("open"));
    }

    @Test
    public void withoutACardItSaysSoAndShowsTheEmptyPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity screen = openFromDrawer();
        Screens.waitFor(() -> "SD Card is UnMounted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.emptyPage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.cleanContainer).getVisibility());
    }
}
