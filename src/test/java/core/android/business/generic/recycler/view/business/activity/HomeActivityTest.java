package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pellarel.market.lite.SplashActivity;

import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.ViewIds;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    /** From the launcher intent through the splash to the home screen with its modules loaded. */
    private ActivityController<HomeActivity> start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = home.get().findViewById(ViewIds.common_layout_recycleview);
        Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        return home;
    }

    private Intent click(Activity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<? extends Activity> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void drawerEntriesAndHeaderIconsOpenTheirScreens() {
        HomeActivity home = start().get();
        assertOpens(SearchActivity.class, click(home, ViewIds.searchBarContainer));

        click(home, ViewIds.title_menu);
        for (int frame = 0; frame < 30; frame++) { // the drawer slides in as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(new android.graphics.Canvas());
        }
        assertTrue(((DrawerLayout) home.findViewById(ViewIds.drawer_layout)).isDrawerOpen(Gravity.LEFT));
        assertOpens(ApkManagerActivity.class, click(home, ViewIds.drawer_apkmanager_line));
        assertOpens(UninstallActivity.class, click(home, ViewIds.drawer_uninstall_line));
        assertOpens(FeedbackActivity.class, click(home, ViewIds.drawer_bottom_feedback_line));
        assertOpens(SettingActivity.class, click(home, ViewIds.drawer_bottom_setting_line));
        assertOpens(AboutActivity.class, click(home, ViewIds.drawer_bottom_about_line));
        assertOpens(CleanActivity.class, click(home, ViewIds.speedup_img));

        // the title bar's icons take the place of the search bar once the header has scrolled away
        ((RecyclerView) home.findViewById(ViewIds.common_layout_recycleview)).scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(home.findViewById(ViewIds.gameIcon).isClickable());
        assertOpens(GameActivity.class, click(home, ViewIds.gameIcon));
        assertOpens(AppActivity.class, click(home, ViewIds.appIcon));
        assertOpens(WallpaperActivity.class, click(home, ViewIds.wallPaperIcon));
        assertEquals("https://play.google.com/store/search?q=HiMarketOnly",
                click(home, ViewIds.ringtoneIcon).getDataString());
        assertOpens(SearchActivity.class, click(home, ViewIds.searchIcon));
        assertOpens(SearchActivity.class, click(home, ViewIds.titlebar_right_img));
        assertOpens(AdvertisingActivity.class, click(home, ViewIds.downloadButton));
    }

    @Test
    public void backTwiceExits() throws InterruptedException {
        HomeActivity home = start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals(home.getString(StringIds.exit_toast), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock: a second press more than 2 s later only warns again
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }
}
