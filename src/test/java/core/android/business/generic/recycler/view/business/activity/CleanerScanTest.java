package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;

import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.clean.task.CacheScanTask;
import core.android.business.feature.clean.util.MemoryUtils;
import core.android.business.generic.viewhelper.JumpDispatcher;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CleanerDevice.Memory.class, qualifiers = "w360dp-h720dp")
public class CleanerScanTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        CleanerDevice.reset();
    }

    /** Opens the cleaner as the drawer's speed-up entry does (jump 204). */
    private static ActivityController<CleanActivity> openCleaner() {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(204, home, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CleanActivity.class, started).setup();
    }

    /** Opens the cleaner and presses its button once the scan has begun reading the processes' memory. */
    private static ActivityController<CleanActivity> pausedWhileReadingMemory() throws Exception {
        CleanerDevice.process("com.example.game", 4242, 40 * 1024);
        CleanerDevice.file("Download/setup.tmp", 3072);
        CountDownLatch reading = new CountDownLatch(1);
        CleanerDevice.Memory.gate = reading;
        ActivityController<CleanActivity> controller = openCleaner();
        Activity cleaner = controller.get();
        CleanerDevice.frames(cleaner, () -> CleanerDevice.corner != 0);
        cleaner.findViewById(ViewIds.actionButton).performClick();
        assertEquals("Continue", CleanerDevice.button(cleaner));
        reading.countDown();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return controller;
    }

    @Test
    public void scanFillsTheFiveRowsWithWhatTheDeviceHolds() throws Exception {
        CleanerDevice.process("com.example.game", 4242, 40 * 1024);
        File thumb = CleanerDevice.file("DCIM/.thumbnails/1.jpg", 8192);
        CleanerDevice.Thumbnails.paths.add(thumb.getPath());
        File empty = CleanerDevice.folder("Music/empty");
        CleanerDevice.file("Download/setup.tmp", 3072);
        CleanerDevice.file("logs/app.log", 2048);
        CleanerDevice.file("Documents/keep.txt", 100000);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        PackageStats stats = new PackageStats(notes.packageName);
        stats.cacheSize = 300 * 1024;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(notes, stats);

        Activity cleaner = openCleaner().get();
        CleanerDevice.frames(cleaner, () -> "Clean".equals(CleanerDevice.button(cleaner)));

        assertEquals(Arrays.asList("40.0 MB", "300KB", "8KB", MemoryUtils.formatSize(empty.length()), "5KB"),
                CleanerDevice.rows(cleaner));
    }

    @Test
    public void pauseHoldsTheScanAndContinueFinishesIt() throws Exception {
        Activity cleaner = pausedWhileReadingMemory().get();
        assertEquals(0, CleanerDevice.Thumbnails.queries);
        assertEquals(Collections.nCopies(5, cleaner.getString(StringIds.download_waiting)), CleanerDevice.rows(cleaner));

        cleaner.findViewById(ViewIds.actionButton).performClick();
        assertEquals("Pause", CleanerDevice.button(cleaner));
        CleanerDevice.frames(cleaner, () -> "Clean".equals(CleanerDevice.button(cleaner)));
        assertEquals(1, CleanerDevice.Thumbnails.queries);
        assertEquals(Arrays.asList("40.0 MB", "0 B", "0 B", "0 B", "3KB"), CleanerDevice.rows(cleaner));
    }

    @Test
    public void backStopsAPausedScan() throws Exception {
        ActivityController<CleanActivity> controller = pausedWhileReadingMemory();
        Thread scan = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheScanTask)
                .max(Comparator.comparingLong(Thread::getId)).get();

        controller.get().findViewById(ViewIds.backView).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // With its last client gone, the system destroys the bound service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        CleanerDevice.service.destroy();

        scan.join(2000);
        assertFalse(scan.isAlive());
        assertEquals(0, CleanerDevice.Thumbnails.queries);
    }
}
