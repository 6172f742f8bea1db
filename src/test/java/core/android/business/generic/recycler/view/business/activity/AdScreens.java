package core.android.business.generic.recycler.view.business.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pellarel.market.lite.SplashActivity;

import app.ad.AdManager;
import core.android.business.Servers;
import core.android.business.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the ad tests share: the app started to its home screen, the screens it opens, the ad reports. */
final class AdScreens {

    /**
     * The launcher starts the splash and then home, whose list brings the market server's home
     * config (the ad settings). AdManager lives as long as the process, and Robolectric keeps it
     * from test to test: it starts empty here, as in a new process.
     */
    static HomeActivity startApp() {
        AdManager.getInstance().cancelAll();
        AdManager.getInstance().destroyAll();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        HomeActivity home = open(HomeActivity.class);
        RecyclerView list = home.findViewById(ViewIds.common_layout_recycleview);
        Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        return home;
    }

    /**
     * Runs the main looper, its clock moving as a device's does (the screens' layout passes and the
     * ad loads' timers), until the condition holds; fails after 10 s.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, created and shown. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** How often the app has reported the ad event (e.g. "ad_loaded") of a slot to its analytics. */
    static int reports(String event, int slot) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.stats.events")) {
            if (item.msg.equals("reportEvent " + event + " slot=" + slot)) {
                n++;
            }
        }
        return n;
    }

    /** The views of a type on a screen, in drawing order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private AdScreens() {
    }
}
