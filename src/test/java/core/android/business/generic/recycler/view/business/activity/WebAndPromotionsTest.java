package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebAndPromotionsTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void promotionsListTheLivePromotionsWithoutTheExpiredOne() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.downloadButton).performClick();
        AdvertisingActivity promos = Screens.next(AdvertisingActivity.class);
        Screens.await(promos.findViewById(ViewIds.titlebar_view), "Promotions");
        RecyclerView list = promos.findViewById(ViewIds.common_layout_recycleview);
        List<String> rows = Screens.await(list, "Gem Swap Saga: all boosters half price.",
                "Download the new Kart Party directly.", "The market will be updated on Sunday night.");
        assertFalse(rows.toString(), rows.contains("This promotion has ended."));
        View card = Screens.row(list, "Gem Swap Saga: all boosters half price.");
        ImageView picture = card.findViewById(ViewIds.advertising_img);
        Servers.waitFor(() -> picture.getDrawable() != null);
        Bitmap shot = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(shot));
        assertNotEquals("the picture shows", Color.WHITE, shot.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        Screens.draw(promos, "promotions");

        Screens.click(card, "Gem Swap Saga: all boosters half price.");
        AppGameDetailActivity detail = Screens.next(AppGameDetailActivity.class);
        Screens.await(detail.findViewById(ViewIds.common_layout_recycleview), "Developer: Shiny Heap");
    }

    @Test
    public void promotionWithAWebPageOpensItInTheWebView() throws Exception {
        HomeActivity home = Screens.home();
        // the home list's promotions row, its dialog's More, then the notice on the promotions page
        Screens.click(home.findViewById(ViewIds.common_layout_recycleview), "Summer Sale");
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_more).performClick();
        AdvertisingActivity promos = Screens.next(AdvertisingActivity.class);
        RecyclerView list = promos.findViewById(ViewIds.common_layout_recycleview);
        Screens.await(list, "The market will be updated on Sunday night.");
        Screens.click(Screens.row(list, "The market will be updated on Sunday night."),
                "The market will be updated on Sunday night.");
        WebViewActivity web = Screens.next(WebViewActivity.class);
        String page = Servers.market.baseUrl() + "/pages/notice.html";
        assertEquals(page, shadowOf((WebView) web.findViewById(ViewIds.webview)).getLastLoadedUrl());
        assertEquals(List.of("Web"), Screens.texts(web.findViewById(ViewIds.titlebar)));
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Service notice</h1>"));
        }
    }

    @Test
    public void webViewTakesABareAddressAsHttp() throws Exception {
        HomeActivity home = Screens.home();
        VSCommonItem item = new VSCommonItem();
        item.extra_value = "localhost:" + Servers.market.port() + "/help.html";
        JumpDispatcher.dispatchJump(106, home, item, null);
        WebViewActivity web = Screens.next(WebViewActivity.class);
        assertEquals("http://" + item.extra_value, shadowOf((WebView) web.findViewById(ViewIds.webview)).getLastLoadedUrl());
    }
}
