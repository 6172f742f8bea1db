package core.android.library.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import core.android.business.Servers;
import core.android.business.api.ApiUrls;
import core.android.business.feature.floatingwindow.view.FloatingMenuDialog;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.receiver.AppChangeReceiver;
import core.android.library.download.DownloadHelper;
import core.android.library.download.db.DownloadDbUtils;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.util.PackageUtils;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The stats posts as the app's callers send them, read back from the stand-in server's /data/... records. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private Application app;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeReportsUserActiveOnceADayItsAnalyticsKeysAndNetErrors() throws Exception {
        int before = Servers.posted("/data/user_active").size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Servers.waitFor(() -> Servers.posted("/data/user_active").size() > before);
        JSONObject active = Servers.posted("/data/user_active").get(before);
        assertEquals(1, active.getInt("source"));
        assertEquals("0123456789abcdef", active.getJSONObject("device").getString("deviceid"));
        assertEquals("WIFI", active.getString("nettype"));
        assertEquals("AppMarketLite", active.getString("project"));
        // the server's {"error":"0"} clears the day's flag: a second start the same day sends nothing
        Servers.waitFor(() -> !core.android.library.util.PrefStore.getBoolean(app, "home_key_isactive"));
        int sent = Servers.posted("/data/user_active").size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, Servers.posted("/data/user_active").size());

        assertTrue(analytics("onEvent N001D1"));
        assertTrue(analytics("onEvent F000D3"));

        // a home list load that the server answers with an error is reported with its address
        String url = ApiUrls.getHomeUrl(PackageUtils.getChannel(app), app) + "&page=1";
        Servers.market.failPath("/api/bestselect/new");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            Servers.waitFor(() -> form("/data/new_exception", "addr", url) != null);
        } finally {
            Servers.market.failPath(null);
        }
        Map<String, String> report = form("/data/new_exception", "addr", url);
        assertEquals("code: 503, message: Service Unavailable", report.get("errormsg"));
        assertEquals("0123456789abcdef", new JSONObject(report.get("device")).getString("deviceid"));
    }

    @Test
    public void installAndRemovalOfADownloadedAppReachTheServer() throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.objid = "com.brightside.cleartorch";
        info.version_code = 6;
        info.downloadState = DownloadStateUtil.makeState(1f, 5);
        DownloadDbUtils.insertRecord(app, info);
        DownloadHelper.getInstance().reloadDownloadList(app);

        // the system's package broadcasts, as delivered to the manifest receiver (Robolectric drops the
        // <data android:scheme="package"/> of manifest filters, so it would match no "package:" intent)
        for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
            Intent intent = new Intent(action, Uri.parse("package:com.brightside.cleartorch"));
            intent.setComponent(new ComponentName(app, AppChangeReceiver.class));
            new AppChangeReceiver().onReceive(app, intent);
        }
        Servers.waitFor(() -> Servers.posted("/data/install_success").stream().filter(
                j -> "com.brightside.cleartorch".equals(j.optString("obj_id"))).count() == 2);
        JSONObject install = null, update = null;
        for (JSONObject j : Servers.posted("/data/install_success")) {
            if ("com.brightside.cleartorch".equals(j.optString("obj_id"))) {
                if (j.getInt("flag") == 0) install = j; else update = j;
            }
        }
        assertEquals(6, install.getInt("app_vc"));
        assertEquals(app.getPackageName(), install.getString("source"));
        assertEquals("A", install.getString("distribute"));
        assertEquals(1, update.getInt("flag"));
    }

    @Test
    public void floatingMenuCountsItsOpening() throws Exception {
        int before = Servers.posted("/data/simple_stat").size();
        new FloatingMenuDialog(app);
        Servers.waitFor(() -> Servers.posted("/data/simple_stat").size() > before);
        JSONObject counter = Servers.posted("/data/simple_stat").get(before);
        assertEquals("C0", counter.getString("event"));
        assertEquals(1, counter.getInt("count"));
        assertEquals("0123456789abcdef", counter.getString("deviceid"));
        assertTrue(analytics("onEvent V_A_FLOATING_CLICK"));
    }

    private static boolean analytics(String line) {
        return ShadowLog.getLogsForTag("com.stats.agent").stream().anyMatch(l -> line.equals(l.msg));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> form(String path, String key, String value) {
        for (Map<String, Object> stat : Servers.market.stats()) {
            Map<String, String> form = (Map<String, String>) stat.get("form");
            if (path.equals(stat.get("path")) && value.equals(form.get(key))) {
                return form;
            }
        }
        return null;
    }

}
