package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDetailTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void detailShowsTheAppAndDownloadsSharesAndOpensScreenshots() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.appIcon).performClick();
        AppActivity apps = Screens.next(AppActivity.class);
        Screens.click(apps.findViewById(ViewIds.slide_tab), "Ranking");
        RecyclerView ranking = Screens.tab(apps, 3);
        Screens.await(ranking, "Math Steps");
        Screens.click(Screens.row(ranking, "Math Steps"), "Math Steps");
        AppGameDetailActivity detail = Screens.next(AppGameDetailActivity.class);
        RecyclerView list = detail.findViewById(ViewIds.common_layout_recycleview);
        assertEquals(List.of("Math Steps", "1.3MB", "80.0M ", "Free"), Screens.texts(detail.findViewById(ViewIds.container))
                .subList(0, 4));
        Screens.await(list, "Version: 3.9.8", "Developer: Abacus Lane",
                "Math Steps is an education app from Abacus Lane.\nIt is light, fast and free.",
                "Similar apps", "Word Sprout", "Star Atlas", "Lingo Cards");
        Screens.draw(detail, "app_detail");

        View download = detail.findViewById(ViewIds.appgame_detail_downloadbtn);
        download.performClick();
        Screens.await(download, "Install");
        assertTrue(Servers.market.requests().contains("GET /files/com.abacus.mathsteps.apk"));

        detail.findViewById(ViewIds.collect).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra(Intent.EXTRA_TEXT).contains("Math Steps"));

        ViewGroup shots = Screens.row(list, ViewIds.screen_shot_layout).findViewById(ViewIds.screen_shot_layout);
        shots.getChildAt(2).performClick(); // the second of the four pictures (each followed by a gap)
        ScreenShotActivity pager = Screens.next(ScreenShotActivity.class);
        ViewPager pages = pager.findViewById(ViewIds.viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        Screens.idle();
        Screens.draw(pager, "screenshots");
        pages.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void anAppTheServerDoesNotKnowShowsTheErrorView() throws Exception {
        HomeActivity home = Screens.home();
        VSCommonItem item = new VSCommonItem();
        item.objid = "com.example.gone";
        item.title = "Gone";
        JumpDispatcher.dispatchJump(105, home, item, null);
        AppGameDetailActivity detail = Screens.next(AppGameDetailActivity.class);
        View error = detail.findViewById(ViewIds.common_layout_error);
        Servers.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(Servers.market.requests().contains("GET /api/app/new/?appid=com.example.gone"));
        assertEquals(List.of("Gone"), Screens.texts(detail.findViewById(ViewIds.appgame_detail_title)));
    }
}
