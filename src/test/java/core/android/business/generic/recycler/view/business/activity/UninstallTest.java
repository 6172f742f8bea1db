package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.apps.PackageImageLoader;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.business.receiver.AppChangeReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UninstallTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    /** An installed package with its label, version and sizes (code, data, cache). */
    private void install(String pkg, String label, String version, boolean system, long code, long data, long cache)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = storage.newFile(pkg + ".apk").getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = code;
        stats.dataSize = data;
        stats.cacheSize = cache;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    /** Each row as the user reads it: a section title, or label | version | size | button state. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(ViewIds.title);
            if (title != null) {
                rows.add(title.getText().toString());
                continue;
            }
            rows.add(((TextView) row.findViewById(ViewIds.titleTextView)).getText() + " | "
                    + ((TextView) row.findViewById(ViewIds.apkInfo)).getText() + " | "
                    + ((TextView) row.findViewById(ViewIds.appSizeTextview)).getText() + " | "
                    + (row.findViewById(ViewIds.uninstallButton).isEnabled() ? "on" : "off"));
        }
        return rows;
    }

    @Test
    public void drawerEntryListsAppsLargestFirstAndUninstallsAUserApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addPackage(
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0), new PackageStats(app.getPackageName()));
        install("com.example.notes", "Notes", "1.2", false, 1000000, 0, 0);
        install("com.example.maps", "Maps", "3.0", false, 2000000, 1000000, 500000);
        install("com.android.phone", "Phone", "15", true, 4000000, 0, 0);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(206, home, null, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(UninstallActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(ViewIds.common_layout_recycleview);
        Servers.waitFor(() -> list.getChildCount() >= 6);
        Screens.draw(screen, "uninstall");

        assertEquals(Arrays.asList("Installed",
                "Maps | V 3.0 | 3.50 MB | on",
                "Notes | V 1.2 | 1.00 MB | on"), rows(list).subList(0, 3));
        assertTrue(rows(list).contains("System"));
        assertTrue(rows(list).contains("Phone | V 15 | 4.00 MB | off"));
        ImageView icon = list.getChildAt(1).findViewById(ViewIds.iconView);
        Servers.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);

        list.getChildAt(1).findViewById(ViewIds.uninstallButton).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertNotNull(delete);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.maps", delete.getDataString());

        // the system removes it and tells the app's receiver: its row goes, the other stays; a new app gets a row
        shadowOf(app.getPackageManager()).deletePackage("com.example.maps");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps"))
                .setComponent(new ComponentName(app, AppChangeReceiver.class)));
        Servers.waitFor(() -> !rows(list).toString().contains("Maps"));
        assertEquals("Notes | V 1.2 | 1.00 MB | on", rows(list).get(1));
        install("com.example.clock", "Clock", "2.0", false, 3000000, 0, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock"))
                .setComponent(new ComponentName(app, AppChangeReceiver.class)));
        Servers.waitFor(() -> rows(list).toString().contains("Clock | V 2.0"));
        assertTrue(rows(list).contains("Notes | V 1.2 | 1.00 MB | on"));
    }

    @Test
    public void iconThatArrivesAfterItsRowWentToAnotherAppIsNotShown() throws Exception {
        install("com.example.notes", "Notes", "1.2", false, 1000000, 0, 0);
        install("com.example.maps", "Maps", "3.0", false, 2000000, 1000000, 500000);
        Application app = RuntimeEnvironment.getApplication();
        PackageImageLoader icons = PackageImageLoader.getInstance(app);
        icons.init(new Handler(Looper.getMainLooper()));
        icons.preload(app.getPackageManager().getApplicationInfo("com.example.notes", 0));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView row = new ImageView(app);
        icons.display(row, app.getPackageManager().getApplicationInfo("com.example.maps", 0));
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10); // until Maps' icon is on its way to the row
        }
        icons.display(row, app.getPackageManager().getApplicationInfo("com.example.notes", 0));
        Bitmap notes = ((BitmapDrawable) row.getDrawable()).getBitmap();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(notes, ((BitmapDrawable) row.getDrawable()).getBitmap());
        icons.clear();
    }
}
