package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import core.android.business.Servers;
import core.android.business.StringIds;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CleanerDevice.Memory.class)
public class RocketBoostTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        CleanerDevice.reset();
    }

    @Test
    public void rocketKillsBackgroundAppsHidesTheBubbleAndSaysWhatItFreed() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 500L << 20;
        memory.totalMem = 2048L << 20;
        shadowOf(am).setMemoryInfo(memory);
        CleanerDevice.process("com.example.game", 4242, 60 * 1024);

        // The bubble dropped on the launch pad (FloatingView.openRocket).
        RocketActivity.start2(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        RocketActivity rocket = Robolectric.buildActivity(RocketActivity.class, started).setup().get();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "core.android.business.feature.floatingwindow.service.hideFloatingView".equals(i.getAction())));

        // The rocket flies while the screen is drawn; when it is gone the boost runs.
        View screen = rocket.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 100 && !rocket.isFinishing(); i++) {
            screen.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(rocket.isFinishing());
        Servers.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(Formatter.formatFileSize(app, 60L << 20) + " " + app.getString(StringIds.floating_window_memory_saved),
                ShadowToast.getTextOfLatestToast());
    }
}
