package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import core.android.business.Servers;
import core.android.business.feature.clean.util.MemoryUtils;
import core.android.business.generic.viewhelper.JumpDispatcher;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    private static Activity openCleaner() {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(204, home, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CleanActivity.class, started).setup().get();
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

        Activity cleaner = openCleaner();
        CleanerDevice.frames(cleaner, () -> "Clean".equals(CleanerDevice.button(cleaner)));

        assertEquals(Arrays.asList("40.0 MB", "0 B", "8KB", MemoryUtils.formatSize(empty.length()), "5KB"),
                CleanerDevice.rows(cleaner));
    }
}
