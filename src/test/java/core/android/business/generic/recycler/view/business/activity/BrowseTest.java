package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import core.android.business.Servers;
import core.android.business.ViewIds;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    @Test
    public void appTabsLoadAndPageAndACategoryOpensItsDetail() throws Exception {
        HomeActivity home = Screens.home();
        home.findViewById(ViewIds.appIcon).performClick();
        AppActivity apps = Screens.next(AppActivity.class);
        Screens.await(apps.findViewById(ViewIds.slide_tab), "Categories", "Featured", "Topics", "Ranking");
        Screens.await(Screens.tab(apps, 1), "Editors' Picks", "Pocket Notes", "File Harbor");
        Screens.draw(apps, "app_tabs");
        RecyclerView categories = Screens.tab(apps, 0);
        Screens.await(categories, "Tools", "Communication", "Photography");
        RecyclerView topics = Screens.tab(apps, 2);
        List<String> first = Screens.await(topics, "Editors' Picks", "Work Smarter", "Say Cheese");
        assertFalse(first.toString(), first.contains("Back to School"));
        Screens.click(apps.findViewById(ViewIds.slide_tab), "Topics");
        Screens.scrollToEnd(topics);
        Screens.await(topics, "Editors' Picks", "Say Cheese", "Back to School");
        assertTrue(Servers.market.requests().contains("GET /api/topic/list/?group=app&page=2"));
        Screens.await(Screens.tab(apps, 3), "Math Steps", "Call Shield", "Collage Joy");

        Screens.click(categories, "Tools");
        CategoryDetailActivity detail = Screens.next(CategoryDetailActivity.class);
        Screens.await(detail.findViewById(ViewIds.titlebar_view), "Tools");
        Screens.await(detail.findViewById(ViewIds.slide_tab), "Top downloads", "Popular", "New");
        Screens.await(Screens.tab(detail, 0), "Quick Scan", "Unit Switch", "Pocket Notes");
        Screens.draw(detail, "category_detail");
        Screens.click(detail.findViewById(ViewIds.slide_tab), "Popular");
        Screens.await(Screens.tab(detail, 1), "Pocket Notes", "Clear Torch", "Battery Sense");
        Screens.click(detail.findViewById(ViewIds.slide_tab), "New");
        Screens.await(Screens.tab(detail, 2), "Battery Sense", "Quick Scan", "File Harbor");

        home.findViewById(ViewIds.gameIcon).performClick();
        GameActivity games = Screens.next(GameActivity.class);
        Screens.await(Screens.tab(games, 1), "Top Games This Week");
    }
}
