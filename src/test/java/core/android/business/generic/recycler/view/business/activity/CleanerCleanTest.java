package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.feature.clean.render.StateRenderer;
import core.android.business.feature.clean.task.JunkCleanTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CleanerDevice.Memory.class, CleanerDevice.Storage.class}, qualifiers = "w360dp-h720dp")
public class CleanerCleanTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        CleanerDevice.reset();
    }

    /** Opens the cleaner from a screen of the app (CleanActivity.start) and waits for the scan to end. */
    private static Activity scanned(String label) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CleanActivity.start(host);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity cleaner = Robolectric.buildActivity(CleanActivity.class, started).setup().get();
        CleanerDevice.frames(cleaner, () -> label.equals(CleanerDevice.button(cleaner)));
        return cleaner;
    }

    @Test
    public void cleanDeletesWhatTheScanFoundRowByRowAndFinishGoesHome() throws Exception {
        CleanerDevice.process("com.example.game", 4242, 40 * 1024);
        File thumb = CleanerDevice.file("DCIM/.thumbnails/1.jpg", 8192);
        CleanerDevice.Thumbnails.paths.add(thumb.getPath());
        File empty = CleanerDevice.folder("Music/empty");
        File tmp = CleanerDevice.file("Download/setup.tmp", 3072);
        File log = CleanerDevice.file("logs/app.log", 2048);
        File keep = CleanerDevice.file("Documents/keep.txt", 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 200, 200);
        Activity cleaner = scanned("Clean");

        cleaner.findViewById(ViewIds.actionButton).performClick();
        List<Integer> ticked = new ArrayList<>();
        CleanerDevice.frames(cleaner, () -> {
            int n = Collections.frequency(CleanerDevice.rows(cleaner), "tick");
            if (ticked.isEmpty() || ticked.get(ticked.size() - 1) != n) ticked.add(n);
            return "Finish".equals(CleanerDevice.button(cleaner));
        });

        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), ticked);
        assertFalse(thumb.exists() || empty.exists() || tmp.exists() || log.exists());
        assertTrue(keep.exists());
        // the system is asked to free all but a byte of the data partition: it trims the apps' caches
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE - 1, CleanerDevice.Storage.asked);
        ActivityManager am = (ActivityManager) cleaner.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());

        cleaner.findViewById(ViewIds.actionButton).performClick();
        Intent home = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("clean_value", home.getStringExtra("message_key"));
        assertTrue(home.getBooleanExtra("HIDE_DRAWER_LAYOUT", false));
    }

    @Test
    public void cleanPausedWhenTheServiceEndsDeletesNothing() throws Exception {
        File thumb = CleanerDevice.file("DCIM/.thumbnails/1.jpg", 8192);
        CleanerDevice.Thumbnails.paths.add(thumb.getPath());
        File tmp = CleanerDevice.file("Download/setup.tmp", 3072);
        Activity cleaner = scanned("Clean");
        View button = cleaner.findViewById(ViewIds.actionButton);
        button.performClick(); // clean
        button.performClick(); // pause
        Thread task = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof JunkCleanTask) task = t;
        }
        // the screen has let the service go and the system ends it, which cancels the clean
        CleanerDevice.service.destroy();
        task.join(20000);

        assertFalse(task.isAlive());
        assertTrue(thumb.exists() && tmp.exists());
        assertEquals(0, CleanerDevice.Storage.asked);
    }

    @Test
    public void nothingToCleanShowsTheCongratulationsForThreeSeconds() throws Exception {
        CleanerDevice.file("Documents/keep.txt", 100000);
        Activity cleaner = scanned("Pause");
        // The scanning gauge reddens as it climbs; with nothing found it turns to the excellent green.
        boolean[] climbed = {false};
        CleanerDevice.frames(cleaner, () -> (climbed[0] |= CleanerDevice.corner == StateRenderer.colorRed)
                && CleanerDevice.corner == StateRenderer.colorGreen);

        cleaner.findViewById(ViewIds.actionButton).performClick();
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        ArrayList<View> text = new ArrayList<>();
        congrats.getWindow().getDecorView().findViewsWithText(text, cleaner.getString(StringIds.cleaner_congrats),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(congrats.isShowing());
    }
}
