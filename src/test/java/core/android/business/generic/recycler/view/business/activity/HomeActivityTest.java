package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.pellarel.market.lite.SplashActivity;

import core.android.business.Drawables;
import core.android.business.Servers;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.preference.VSPref;
import core.android.business.viewV2.RecommendationTextView;
import core.android.business.viewV2.RecommendationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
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

    private DrawerLayout openDrawer(Activity home) {
        click(home, ViewIds.title_menu);
        slide(home);
        return home.findViewById(ViewIds.drawer_layout);
    }

    /** The drawer slides as frames are drawn. */
    private static void slide(Activity home) {
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(new android.graphics.Canvas());
        }
    }

    private void assertOpens(Class<? extends Activity> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void drawerEntriesAndHeaderIconsOpenTheirScreens() {
        HomeActivity home = start().get();
        assertOpens(GameActivity.class, click(home, ViewIds.bestselect_icons_id)); // the icon row's first tile
        assertTrue(openDrawer(home).isDrawerOpen(Gravity.LEFT));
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
    public void searchApkManagerAndDownloadsGetTheirPresenters() throws Exception {
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();
        // search, from the search bar with its hint; the recommendations are the server's hot-search words
        CharSequence hint = ((TextView) home.findViewById(ViewIds.searchHint)).getText();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                click(home, ViewIds.searchBarContainer)).setup().get();
        assertEquals(hint.toString(), ((EditText) search.findViewById(ViewIds.searchEditText)).getHint().toString());
        JSONArray hot = Servers.get("/api/hotsearch/").getJSONObject("data").getJSONArray("typeword");
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hot.length(); i++) words.add(hot.getJSONObject(i).getString("word"));
        RecommendationView grid = search.findViewById(ViewIds.recmdview);
        // until the words have arrived, "change" asks again
        Servers.waitFor(() -> grid.getChangeRecommend().performClick() && shownWords(grid).size() > 0);
        assertTrue(words.containsAll(shownWords(grid)));
        // the APK manager and downloads on a device without APKs or downloads: their empty pages
        DrawerLayout drawer = openDrawer(home);
        ApkManagerActivity apks = Robolectric.buildActivity(ApkManagerActivity.class,
                click(home, ViewIds.drawer_apkmanager_line)).setup().get();
        Servers.waitFor(() -> apks.findViewById(ViewIds.emptyPage).isShown());
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class)).setup().get();
        assertTrue(downloads.findViewById(ViewIds.emptyPage).isShown());
        // the APK manager's "home" button returns to home with the drawer closed
        controller.newIntent(click(apks, ViewIds.goHomeButton));
        slide(home);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    private static List<String> shownWords(ViewGroup grid) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof RecommendationTextView
                    && ((TextView) grid.getChildAt(i)).length() > 0) {
                shown.add(((TextView) grid.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void hotWordHintRotates() throws Exception {
        // the first run shows the words the app ships; the next runs ask the server for them
        ActivityController<HomeActivity> first = start();
        JSONArray shipped = new JSONObject(new String(app.getAssets().open("hotword.json").readAllBytes(),
                StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("data");
        assertRotates(first.get(), shipped);
        first.pause().stop().destroy();
        assertFalse(Servers.market.requests().contains("GET /api/hotword/"));

        ActivityController<HomeActivity> next = start();
        assertRotates(next.get(), Servers.get("/api/hotword/").getJSONObject("data").getJSONArray("data"));
    }

    /** Every 8 s the search bar's hint shows the next word. */
    private static void assertRotates(HomeActivity home, JSONArray words) throws Exception {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < words.length(); i++) list.add(words.getJSONObject(i).getString("word"));
        TextView hint = home.findViewById(ViewIds.searchHint);
        Servers.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
            return list.contains(hint.getText().toString());
        });
        int shown = list.indexOf(hint.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
        assertEquals(list.get((shown + 1) % list.size()), hint.getText().toString());
    }

    @Test
    public void pickedAvatarAndEditedNicknameAreKept() throws Exception {
        // the device has a picture in its media store
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        picture.getParentFile().mkdirs();
        Files.copy(app.getResources().openRawResource(Drawables.ic_launcher), picture.toPath());
        MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        row.addRow(new Object[] {picture.getPath()});

        HomeActivity home = pickAvatar(row);
        ImageView avatar = home.findViewById(ViewIds.user_head_pic);
        Servers.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);

        EditText name = home.findViewById(ViewIds.user_name);
        assertFalse(name.isEnabled());
        home.findViewById(ViewIds.user_name_view).performClick();
        assertTrue(name.isEnabled());
        name.setText("Robin");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.user_name_view).getVisibility());

        // both are there at the next start
        HomeActivity again = start().get();
        assertEquals("Robin", ((EditText) again.findViewById(ViewIds.user_name)).getText().toString());
        ImageView kept = again.findViewById(ViewIds.user_head_pic);
        Servers.waitFor(() -> kept.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void pickedPictureThatTheMediaStoreNoLongerHasLeavesTheAvatarAsItWas() {
        HomeActivity home = pickAvatar(new MatrixCursor(new String[] {MediaStore.Images.Media.DATA}));
        assertFalse(home.isFinishing());
        assertEquals("", VSPref.getString(app, VSPref.USER_HEAD_PIC));
    }

    /** On a device with a gallery app, picks the media store's picture 7, which the store answers with rows. */
    private HomeActivity pickAvatar(MatrixCursor rows) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });

        HomeActivity home = start().get();
        home.findViewById(ViewIds.user_head_pic).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        return home;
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
