package core.android.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellarel.market.lite.SplashActivity;

import core.android.business.generic.recycler.view.business.activity.HomeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherOpensHomeWithTheServersModules() throws Exception {
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(ViewIds.common_layout_recycleview);
        Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);

        String asked = null;
        for (String r : Servers.market.requests()) {
            if (r.startsWith("GET /api/bestselect/new/?pagemode=home") && r.endsWith("&page=1")) asked = r.substring(4);
        }
        JSONArray modules = Servers.get(asked).getJSONObject("data").getJSONArray("data");
        Set<String> seen = new HashSet<>();
        for (int step = 0; step < 40; step++) {
            for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), seen);
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the icon row under the banner gallery
        for (int label : new int[] {StringIds.dock_game, StringIds.dock_app, StringIds.dock_wallPaper,
                StringIds.home_follow_us}) {
            assertTrue(home.getString(label), seen.contains(home.getString(label)));
        }
        List<String> pictures = new ArrayList<>();
        for (int m = 0; m < modules.length(); m++) {
            JSONObject module = modules.getJSONObject(m);
            JSONArray details = module.optJSONArray("details");
            if (module.getInt("css") == 1001) {
                // the banner gallery shows each banner's picture
                for (int i = 0; i < details.length(); i++) {
                    pictures.add("GET " + details.getJSONObject(i).getString("picture").substring(
                            Servers.market.baseUrl().length()));
                }
            } else if (module.getInt("css") != 1101 && module.getInt("css") != 5010) {
                // (the ad banner row, css 5010, shows an ad rather than a title)
                // each other module shows its title, or the title of its first entry
                String title = module.getString("title");
                String first = details == null ? title : details.getJSONObject(0).getString("title");
                assertTrue(title, seen.contains(title) || seen.contains(first));
            }
        }
        assertTrue(pictures.size() > 1);
        // the gallery makes the pages next to the one shown: back at the top, it turns through them all
        list.scrollToPosition(0);
        for (int turn = 0; turn < pictures.size() && !Servers.market.requests().containsAll(pictures); turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        }
        Servers.waitFor(() -> Servers.market.requests().containsAll(pictures));
    }

    @Test
    public void firstRunAddsTheLauncherShortcutOnce() {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        launch();
        List<Intent> shortcuts = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcuts.add(sent);
        }
        assertEquals(1, shortcuts.size());
        assertEquals(app.getString(StringIds.app_name), shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
    }

    private static void texts(View view, Set<String> out) {
        if (view.isShown() && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
