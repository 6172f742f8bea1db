package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.ListScreens.listPage;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.requests;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.row;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import core.android.business.Servers;
import core.android.business.generic.recycler.contract.ProfileView;
import core.android.business.preference.VSPref;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The post handlers shape what a list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostHandlersTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static <A extends FragmentActivity> A jump(int css, VSCommonItem item, Class<A> screen) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        JumpDispatcher.dispatchJump(css, from, item, null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static RecyclerView list(FragmentActivity a, Object presenter) {
        RecyclerView list = listPage(a, presenter).getRecyclerView();
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The seconds left that the countdown ("Ends in 9d 23:59:53") of the promotion row with the text shows. */
    private static long countdown(RecyclerView list, String text) {
        for (String row : texts(list)) {
            Matcher m = Pattern.compile("Ends in (\\d+)d (\\d+):(\\d+):(\\d+)").matcher(row);
            if (row.contains(text) && m.find()) {
                return ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60
                        + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4));
            }
        }
        throw new AssertionError("no countdown for " + text + " in " + texts(list));
    }

    @Test
    public void homeKeepsTheServersSettingsAndPutsTheBannersAboveTheList() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        RecyclerView list = list(home, home.getPresenter(0));
        assertEquals(Servers.market.baseUrl() + "/files/client.apk", VSPref.getString(app, "DOWNLOAD_FULL_APK_URL"));
        assertTrue(VSPref.getBoolean(app, "AD_DISPLAY"));
        assertEquals("com.quillby.pocketnotes", VSPref.getString(app, "INSTAWALLY_APPID"));
        // banners (css 1001) and the icon menu (css 1101) leave the list for the header: four banners, four dots
        assertFalse(rowTypes(list).contains(1001));
        assertFalse(rowTypes(list).contains(1101));
        ProfileView header = (ProfileView) (Object) listPage(home, home.getPresenter(0));
        assertEquals(4, ((ViewGroup) header.getGalleryView().getChildAt(1)).getChildCount());
        assertEquals(425, list.getAdapter().getItemViewType(0));
        assertEquals(1007, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void categoryTabStartsWithTheFeaturedTopicsUnderTitles() {
        AppActivity apps = jump(122, null, AppActivity.class);
        assertEquals(Arrays.asList("Featured", "Editors' Picks / Work Smarter", "Categories", "Tools / (6)",
                "Communication / (5)", "Photography / (5)", "loading"), texts(list(apps, apps.getPresenter(0))));
    }

    @Test
    public void promotionsLeaveOutTheExpiredAndAlternateWithAdSlots() {
        AdvertisingActivity promotions = jump(203, null, AdvertisingActivity.class);
        RecyclerView list = list(promotions, promotions.getPresenter(0));
        assertEquals(Arrays.asList(5003, 1017, 5004, 1017, 1017), rowTypes(list).subList(0, 5));
        String shown = texts(list).toString();
        assertTrue(shown, shown.contains("Gem Swap Saga") && shown.contains("Kart Party") && shown.contains("Sunday night"));
        assertFalse(shown, shown.contains("has ended"));
        // the countdowns keep their expiry times to the second: the sale (10 days) ends 7 days after the offer (3 days)
        long apart = countdown(list, "Gem Swap Saga") - countdown(list, "Kart Party");
        assertTrue(shown, Math.abs(apart - 7 * 86400) <= 2);
    }

    @Test
    public void detailShowsThreeSimilarAppsInTheSmallGrid() {
        VSCommonItem wordSprout = new VSCommonItem();
        wordSprout.objid = "com.seedling.wordsprout"; // three other education apps
        AppGameDetailActivity detail = jump(105, wordSprout, AppGameDetailActivity.class);
        assertEquals(Arrays.asList(2013, 2012, 2011, 1003, 1003), rowTypes(list(detail, detail.getPresenter(0))).subList(0, 5));
        VSCommonItem pocketNotes = new VSCommonItem();
        pocketNotes.objid = "com.quillby.pocketnotes"; // five other tools
        detail = jump(105, pocketNotes, AppGameDetailActivity.class);
        assertEquals(Arrays.asList(2013, 2012, 2011, 2014), rowTypes(list(detail, detail.getPresenter(0))).subList(0, 4));
    }

    @Test
    public void updatesGatherUnderUpdateAll() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo old = new PackageInfo();
        old.packageName = "com.quillby.pocketnotes";
        old.versionName = "3.0";
        old.versionCode = 20;
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        shadowOf(app.getPackageManager()).installPackage(old);
        UpdateActivity updates = jump(202, null, UpdateActivity.class);
        RecyclerView list = list(updates, updates.getPresenter(0));
        List<String> shown = texts(list);
        assertEquals(2, shown.size()); // the update and "Update All"; the guesses after them are left out
        assertTrue(shown.get(0), shown.get(0).startsWith("Pocket Notes"));
        row(list, "Update All (1)").performClick();
        Servers.waitFor(() -> requests("GET /files/com.quillby.pocketnotes.apk") > 0);
    }

    @Test
    public void featuredTabHandsItsDownloadPositionsToTheDetail() {
        AppActivity apps = jump(122, null, AppActivity.class);
        RecyclerView list = list(apps, apps.getPresenter(1));
        row(list, "Math Steps").performClick();
        Intent detail = shadowOf(apps).getNextStartedActivity();
        assertEquals(AppGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("bestselect_app_detail", detail.getStringExtra("detail_download_position"));
    }
}
