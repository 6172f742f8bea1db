package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.MediaDevice.open;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.run;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.shown;
import static core.android.business.generic.recycler.view.business.activity.MediaDevice.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.business.viewV2.UpdateAllView;
import core.android.business.viewV2.UpdateNormalView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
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
@Config(qualifiers = "w360dp-h640dp")
public class UpdateActivityTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        MediaDevice.setUp();
    }

    @After
    public void stop() {
        Servers.market.releaseDownloads();
        MediaDevice.tearDown();
    }

    static void install(String packageName, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private int seen;

    /** The files fetched from the server since the test began. */
    private List<String> downloads() {
        List<String> requests = Servers.market.requests();
        return requests.subList(seen, requests.size()).stream().filter(r -> r.startsWith("GET /files/"))
                .collect(Collectors.toList());
    }

    @Test
    public void listsTheInstalledAppsWithNewerVersionsAndUpdatesOneOrAll() throws Exception {
        // Two apps the server has newer versions of, one it has at the same version, one it does not know.
        install("com.quillby.pocketnotes", 20, "3.0");
        install("com.metric.unitswitch", 5, "1.5");
        install("com.brightside.cleartorch", 6, "1.6.6");
        install("org.example.sideloaded", 3, "0.3");
        Servers.market.holdDownloads();
        seen = Servers.market.requests().size();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(202, home, null, null);
        UpdateActivity updates = open(UpdateActivity.class);
        run(() -> shown(updates.getWindow().getDecorView(), UpdateAllView.class).size() == 1);
        String list = "POST /api/upgradenew/list/?pagesize=10000&os=" + Build.VERSION.RELEASE + "&userid=";
        assertTrue(Servers.market.requests().stream().skip(seen).anyMatch(r -> r.startsWith(list)));
        assertEquals(Arrays.asList("Updates", "Pocket Notes", "5.1K | 4.6MB", "V3.0 -> V3.3.1", "2024-02-02 What's new",
                "Bug fixes and speed improvements in version 23.", "Unit Switch", "10.0M | 2.1MB", "V1.5 -> V1.8.9",
                "2024-04-04 What's new", "Bug fixes and speed improvements in version 8.", "Update All (2)"),
                texts(updates.getWindow().getDecorView()));

        View pocketNotes = shown(updates.getWindow().getDecorView(), UpdateNormalView.class).get(0);
        pocketNotes.findViewById(ViewIds.download_item_id).performClick();
        run(() -> downloads().size() == 1);
        assertEquals(Arrays.asList("GET /files/com.quillby.pocketnotes.apk"), downloads());

        // Update all fetches the other one, leaves the running download be, and opens the download badge's page.
        shown(updates.getWindow().getDecorView(), UpdateAllView.class).get(0).performClick();
        run(() -> downloads().size() == 2);
        assertEquals(Arrays.asList("GET /files/com.quillby.pocketnotes.apk", "GET /files/com.metric.unitswitch.apk"), downloads());
        assertEquals(AdvertisingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
