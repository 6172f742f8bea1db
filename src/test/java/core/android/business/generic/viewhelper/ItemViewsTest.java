package core.android.business.generic.viewhelper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.api.ApiUrls;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: each css code's item view, bound through HeaderFooterAdapter, shows the fields the server sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ItemViewsTest {
    private Activity activity;
    private final Map<Integer, View> rows = new TreeMap<>();
    private final List<String> faults = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachCssViewShowsItsItemsFields() throws Exception {
        load(ApiUrls.getHomeUrl("u", activity) + "&pagesize=100", 1, null);
        load(ApiUrls.categoryAppListUrl, 1, null);
        load(ApiUrls.wallpaperCategoryUrl, 2, null);
        load(ApiUrls.getWallpaperCategoryDetailUrl("w1"), 2, null);
        load(ApiUrls.musicRankUrl, 1, null);
        load(String.format(ApiUrls.searchResultUrl, "notes", "all"), 1, null);
        load(String.format(ApiUrls.searchResultUrl, "qqqq", "all"), 1, null);
        load(ApiUrls.apiRoot + "app/new/?appid=com.quillby.pocketnotes", 1, null);
        load(ApiUrls.getUpgradeListUrl(activity) + "&apps_info="
                + URLEncoder.encode("[{\"appid\":\"com.quillby.pocketnotes\",\"version_code\":1,\"version_name\":\"1.0\"}]", "utf-8"), 1, null);
        load(ApiUrls.getUpgradeListUrl(activity), 1, null);
        load(ApiUrls.advertisementPageUrl, 1, null);
        // codes the server's lists don't use: the same answers under those codes
        load(ApiUrls.bestSelectAppUrl, 1, data -> {
            int[] css = {3003, 6011, 6009, 6010, 2017};
            for (int i = 0; i < css.length; i++) {
                ((VSCommonItem) data.list.get(i)).css = css[i];
            }
        });

        expect(1001, 3); // the page shown and the pages on either side
        expect(3003, 3);
        expect(1101, 0, "Games", "Apps", "Wallpapers", "Follow us");
        expect(1007, 0, "Summer Sale");
        expect(2014, 7, "Editors' Picks", "Apps our editors use every day", "More", "Pocket Notes", "Night Shot");
        expect(1003, 4, "Brain Teasers", "Puzzles for a quiet evening", "Block Drop", "Gem Swap Saga", "Tile Mind");
        expect(1004, 3, "Snap Studio", "Photo Frame Maker", "Retro Cam");
        expect(2001, 0, "Work Smarter", "Back to School");
        expect(1005, 1);
        expect(1002, 1, "Top Downloads", "The most downloaded apps and games", "More");
        expect(2005, 1, "Math Steps", "80.0M | 1.3MB", "Math Steps by Abacus Lane.");
        expect(2006, 1, "Work Smarter", "Tools that save time", "2024-05-20 09:00:00");
        expect(2002, 1, "Tools", "(6)");
        expect(2007, 1, "Nature");
        expect(2008, 1);
        expect(2009, 0, "Rain Drops", "0:04 | 31KB");
        expect(2027, 0, "Apps (1)");
        expect(2030, 0, "No results found");
        expect(2023, 0, "Guess you like");
        expect(2013, 0, "Version: 3.3.1", "Updated: 2024-02-02 09:01:00", "Requires Android: Android 4.4+",
                "Developer: Quillby Labs");
        expect(2012, 0, "Pocket Notes is a tools app from Quillby Labs.\nIt is light, fast and free.");
        expect(2011, 5);
        expect(2020, 1, "Pocket Notes", "5.1K | 4.6MB", "V1.0 -> V3.3.1", "2024-02-02 What's new",
                "Bug fixes and speed improvements in version 23.");
        expect(2021, 0, "Update All (1)");
        expect(2022, 0);
        expect(1017, 1, "Ongoing", "Gem Swap Saga: all boosters half price.");
        expect(6011, 4);
        expect(6009, 1, "Work Smarter");
        expect(6010, 0, "Say Cheese", "Cameras and photo editors");
        expect(2017, 0, "Back to School");
        assertEquals("", String.join("\n", faults));
    }

    @Test
    public void rowWithAnEmptyDetailsListShowsItsOwnApp() {
        load(ApiUrls.getHomeUrl("u", activity) + "&pagesize=100", 1, data -> {
            for (Object item : data.list) {
                if (((VSCommonItem) item).css == 2005) {
                    ((VSCommonItem) item).items = new VSCommonItem[0]; // "details": []
                }
            }
        });
        expect(2005, 1, "Math Steps", "80.0M | 1.3MB");
        assertEquals("", String.join("\n", faults));
    }

    private void load(String url, int columns, VSListData.PostHandler handler) {
        ServerList list = new ServerList(activity, url, columns, handler);
        for (int i = 0; i < list.view.getChildCount(); i++) {
            rows.putIfAbsent(list.css(list.view.getChildAt(i)), list.view.getChildAt(i));
        }
    }

    private void expect(int css, int pictures, String... texts) {
        View row = rows.get(css);
        if (row == null) {
            faults.add("no row for css " + css);
            return;
        }
        List<String> shown = new ArrayList<>();
        int shownPictures = collect(row, shown);
        if (shownPictures != pictures || !shown.containsAll(Arrays.asList(texts))) {
            faults.add("css " + css + " shows " + shownPictures + " pictures and " + shown);
        }
    }

    /** Collects the visible texts and counts the visible pictures loaded from the server. */
    private static int collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
            return 0;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        int pictures = view instanceof ImageView && served(((ImageView) view).getDrawable()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pictures += collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return pictures;
    }

    private static boolean served(Drawable d) {
        return d != null && d.getClass().getName().startsWith("com.bumptech.glide.");
    }
}
