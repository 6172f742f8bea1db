package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.impl.NativeAdView;
import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.adsV5.AdBannerLayout;
import core.android.business.adsV5.ZAdView;
import core.android.business.view.titlebar.SearchTitleBar;
import core.android.library.data.VSCommonItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ad slots the screens hold, filled from the ad stand-in's data (stubs/server/ads.json): a slot
 * shows nothing and starts its load the first time, and the loaded ad when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : AdScreens.views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static int adRequests(String slot) throws Exception {
        int n = 0;
        for (JSONObject request : Servers.ads.adRequests()) {
            if (slot.equals(request.getJSONObject("imp").getString("adPid"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void searchScreenShowsTheServersAdAsARow() {
        HomeActivity home = AdScreens.startApp();
        SearchActivity.start(home, "");
        SearchActivity first = AdScreens.open(SearchActivity.class);
        AdScreens.waitFor(() -> !AdScreens.views(first.getWindow().getDecorView(), ZAdView.class).isEmpty());
        assertEquals(View.GONE, AdScreens.views(first.getWindow().getDecorView(), ZAdView.class).get(0).getVisibility());
        AdScreens.waitFor(() -> AdScreens.reports("ad_loaded", 2) == 1);

        SearchActivity.start(home, "");
        SearchActivity search = AdScreens.open(SearchActivity.class);
        AdScreens.waitFor(() -> !AdScreens.views(search.getWindow().getDecorView(), NativeAdView.class).isEmpty());
        NativeAdView ad = AdScreens.views(search.getWindow().getDecorView(), NativeAdView.class).get(0);
        assertEquals(View.VISIBLE, AdScreens.views(search.getWindow().getDecorView(), ZAdView.class).get(0).getVisibility());
        assertEquals("[Breeze Weather, Hourly forecast and rain alerts]", texts(ad).toString());
        ImageView icon = AdScreens.views(ad, ImageView.class).get(0);
        AdScreens.waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void homeListShowsTheServersBannerInSlotOneAndTracksItsImpression() {
        int impressions = Servers.ads.trackingCalls("imp").size();
        AdScreens.startApp();
        AdScreens.waitFor(() -> AdScreens.reports("ad_loaded", 1) == 1);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdScreens.waitFor(() -> !AdScreens.views(home.getWindow().getDecorView(), AdBannerLayout.class).isEmpty()
                && AdScreens.views(home.getWindow().getDecorView(), AdBannerLayout.class).get(0).getChildCount() == 1);
        AdBannerLayout banner = AdScreens.views(home.getWindow().getDecorView(), AdBannerLayout.class).get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("[Breeze Weather, Hourly forecast and rain alerts]", texts(banner).toString());
        AdScreens.waitFor(() -> Servers.ads.trackingCalls("imp").size() > impressions);
        assertEquals("1", Servers.ads.trackingCalls("imp").get(impressions).get("pid"));
    }

    @Test
    public void detailScreenShowsTheServersAdAsAnImage() {
        HomeActivity home = AdScreens.startApp();
        VSCommonItem app = new VSCommonItem();
        app.objid = "f41c3976927c133bd6272233";
        app.title = "Pocket Notes";
        AppGameDetailActivity.start(home, app, null);
        AdScreens.open(AppGameDetailActivity.class);
        AdScreens.waitFor(() -> AdScreens.reports("ad_loaded", 3) == 1);

        AppGameDetailActivity.start(home, app, null);
        AppGameDetailActivity detail = AdScreens.open(AppGameDetailActivity.class);
        AdScreens.waitFor(() -> !AdScreens.views(detail.getWindow().getDecorView(), NativeAdView.class).isEmpty());
        NativeAdView ad = AdScreens.views(detail.getWindow().getDecorView(), NativeAdView.class).get(0);
        assertEquals("[Comet Run, Race through the stars]", texts(ad).toString());
    }

    @Test
    public void searchResultsShowTheNextAdOfTheWaterfallWhenTheNetworkFails() {
        HomeActivity home = AdScreens.startApp();
        int fills = Servers.ads.trackingCalls("fill").size();
        SearchActivity.start(home, "");
        SearchActivity search = AdScreens.open(SearchActivity.class);
        AdScreens.waitFor(() -> AdScreens.reports("ad_loaded", 6) == 1);
        // the ad server's first item for slot 6 is an Audience Network ad, which does not fill
        AdScreens.waitFor(() -> Servers.ads.trackingCalls("fill").size() > fills);
        List<Map<String, String>> fill = Servers.ads.trackingCalls("fill");
        assertEquals(fills + 1, fill.size());
        assertEquals("fan-placement-1", fill.get(fills).get("net"));
        assertEquals("0", fill.get(fills).get("ch"));

        EditText query = ((SearchTitleBar) search.findViewById(ViewIds.titleBar)).getSearchText();
        query.setText("notes");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = AdScreens.open(SearchResultActivity.class);
        AdScreens.waitFor(() -> !AdScreens.views(results.getWindow().getDecorView(), NativeAdView.class).isEmpty());
        NativeAdView ad = AdScreens.views(results.getWindow().getDecorView(), NativeAdView.class).get(0);
        assertEquals("[Pixel Notes, Quick notes with sketches]", texts(ad).toString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void adsListShowsTheServersImageAfterAdMobsNoFillAndHidesTheSoldOutSlot() throws Exception {
        HomeActivity home = AdScreens.startApp();
        int requests4 = adRequests("4");
        int requests5 = adRequests("5");
        AdvertisingActivity.start(home);
        AdScreens.open(AdvertisingActivity.class);
        // each slot asks AdMob first, whose no-fill passes the load on to the ad server
        AdScreens.waitFor(() -> AdScreens.reports("ad_loaded", 4) == 1 && AdScreens.reports("ad_failed", 5) == 2);
        assertEquals(1, AdScreens.reports("ad_failed", 4));
        assertEquals(requests4 + 1, adRequests("4"));
        assertEquals(requests5 + 1, adRequests("5"));

        AdvertisingActivity.start(home);
        AdvertisingActivity ads = AdScreens.open(AdvertisingActivity.class);
        RecyclerView list = AdScreens.views(ads.getWindow().getDecorView(), RecyclerView.class).get(0);
        List<View> shown = new ArrayList<View>();
        // the list settles (its rows laid out, the ad in its row)
        AdScreens.waitFor(() -> {
            shown.clear();
            for (View view : AdScreens.views(list, View.class)) {
                if (view.getId() == ViewIds.layout_ad_container) {
                    shown.add(view);
                }
            }
            return list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount()
                    && shown.size() == 1 && ((FrameLayout) shown.get(0)).getChildCount() == 1;
        });
        // two ad items, one ad: the sold-out slot takes no room
        assertEquals(1, shown.size());
        assertEquals(1, ((FrameLayout) shown.get(0)).getChildCount());
        ImageView ad = (ImageView) ((FrameLayout) shown.get(0)).getChildAt(0);
        AdScreens.waitFor(() -> ad.getDrawable() != null);
        int emptyRows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getHeight() == 0) {
                emptyRows++;
            }
        }
        assertEquals(1, emptyRows);
    }
}
