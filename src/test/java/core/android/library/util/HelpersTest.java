package core.android.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.data.HighlightItem;
import core.android.business.data.TypeDataManager;
import core.android.business.generic.recycler.view.business.activity.AdvertisingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library's helpers on their callers' paths: DecodeUtils under the hot search, TimeUtils on the promotions page. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void hotSearchIconsOpenTheAppTheServerEncodes() {
        TypeDataManager.getInstance().clear();
        TypeDataManager.getInstance().load();
        Servers.waitFor(() -> TypeDataManager.getInstance().sample(8, 0) != null);
        HighlightItem[] icons = TypeDataManager.getInstance().sample(8, 0)[0];
        assertEquals(8, icons.length);
        for (HighlightItem icon : icons) {
            assertNotNull(icon.jumpItem);
            assertTrue(icon.jumpItem.download_url.endsWith("/files/" + icon.jumpItem.objid + ".apk"));
        }
    }

    @Test
    public void promotionsShowTheTimeLeft() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertisingActivity.start(from);
        AdvertisingActivity ads = Robolectric.buildActivity(AdvertisingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Servers.waitFor(() -> !texts(ads.getWindow().getDecorView(), "Ends in ").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> countdowns = texts(ads.getWindow().getDecorView(), "Ends in ");
        // the catalog's promotions end 10 and 3 days after the server answered (the app's clock is Robolectric's)
        for (String left : new String[] {"(9d 23|10d 00)", "(2d 23|3d 00)"}) {
            assertTrue(countdowns.toString(), countdowns.stream().anyMatch(t -> t.matches("Ends in " + left + ":\\d\\d:\\d\\d")));
        }
    }

    private static List<String> texts(View view, String prefix) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().startsWith(prefix)) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), prefix));
            }
        }
        return found;
    }
}
