package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.dalneno.ad.common.DalnenoBrowser;

import app.ads.impl.NativeAdView;
import core.android.business.Servers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a shown ad tells the ad server, and where a tap on it leads. */
@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {
    @BeforeClass
    public static void servers() {
        Servers.startAndPointHere();
    }

    @Before
    public void device() {
        Servers.device();
    }

    /** The tracking calls of a kind for the search screen's ad (slot 2, the ad server's first ad there). */
    private static List<Map<String, String>> calls(String kind) {
        List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
        for (Map<String, String> call : Servers.ads.trackingCalls(kind)) {
            if ("2".equals(call.get("pid")) && "breeze-row".equals(call.get("ad"))) {
                calls.add(call);
            }
        }
        return calls;
    }

    @Test
    public void shownAdSendsItsImpressionAndATapItsClickAndOpensItsLanding() {
        int imps = calls("imp").size();
        int clicks = calls("click").size();
        HomeActivity home = AdScreens.startApp();
        SearchActivity.start(home, "");
        AdScreens.open(SearchActivity.class);
        AdScreens.waitFor(() -> AdScreens.reports("ad_loaded", 2) >= 1);
        SearchActivity.start(home, "");
        SearchActivity search = AdScreens.open(SearchActivity.class);
        AdScreens.waitFor(() -> !AdScreens.views(search.getWindow().getDecorView(), NativeAdView.class).isEmpty());
        NativeAdView ad = AdScreens.views(search.getWindow().getDecorView(), NativeAdView.class).get(0);
        AdScreens.waitFor(() -> calls("imp").size() == imps + 1);
        assertEquals("1", calls("imp").get(imps).get("idx"));

        ad.performClick();
        DalnenoBrowser browser = AdScreens.open(DalnenoBrowser.class);
        WebView page = AdScreens.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(Servers.ads.baseUrl() + "/landing/breeze-row", shadowOf(page).getLastLoadedUrl());
        AdScreens.waitFor(() -> calls("click").size() == clicks + 1);
        assertFalse(calls("click").get(clicks).containsKey("tus"));
        // the click reaches the app's slot, which reports it
        assertEquals(1, AdScreens.reports("ad_clicked", 2));

        // the user installs the ad's app; a later tap says so (tus 2: installed)
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.breezeweather";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ad.performClick();
        AdScreens.waitFor(() -> calls("click").size() == clicks + 2);
        assertEquals("2", calls("click").get(clicks + 1).get("tus"));
    }
}
