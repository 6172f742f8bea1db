package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.feature.clean.render.StateRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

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
@Config(shadows = {CleanerDevice.Memory.class, CleanerDevice.Storage.class}, qualifiers = "w360dp-h720dp")
public class CleanerGaugeTest {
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
    public void gaugeBlendsThroughScanningScannedCleaningAndCleaned() throws Exception {
        CleanerDevice.process("com.example.game", 4242, 40 * 1024);
        CleanerDevice.file("Download/setup.tmp", 3072);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CleanActivity.start(host);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity cleaner = Robolectric.buildActivity(CleanActivity.class, started).setup().get();

        // The gauge's background blends from green to red while it scans, from red to blue while it cleans,
        // and from blue to green once cleaned.
        List<Integer> stateColours = Arrays.asList(StateRenderer.colorGreen, StateRenderer.colorRed, StateRenderer.colorBlue);
        List<Integer> reached = new ArrayList<>();
        Set<Integer> drawn = new HashSet<>();
        BooleanSupplier record = () -> {
            int c = CleanerDevice.corner;
            drawn.add(c);
            if (stateColours.contains(c) && (reached.isEmpty() || reached.get(reached.size() - 1) != c)) reached.add(c);
            return false;
        };
        CleanerDevice.frames(cleaner, () -> record.getAsBoolean() || "Clean".equals(CleanerDevice.button(cleaner)));
        cleaner.findViewById(ViewIds.actionButton).performClick();
        CleanerDevice.frames(cleaner, () -> record.getAsBoolean() || reached.size() == 3);

        assertEquals(Arrays.asList(StateRenderer.colorRed, StateRenderer.colorBlue, StateRenderer.colorGreen), reached);
        assertTrue(drawn.size() > 200);
    }
}
