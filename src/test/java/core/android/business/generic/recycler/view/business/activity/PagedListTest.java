package core.android.business.generic.recycler.view.business.activity;

import static core.android.business.generic.recycler.view.business.activity.ListScreens.drag;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.listPage;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.requests;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.BaseRecyclerItemView;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A paged list screen (a category's apps) loads, refreshes, loads more, fails and retries, or shows its empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PagedListTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static CategoryDetailActivity openCategory(String categoryId, String title) {
        Application app = RuntimeEnvironment.getApplication();
        VSCommonItem item = new VSCommonItem();
        item.categoryId = categoryId;
        item.title = title;
        JumpDispatcher.dispatchJump(112, app, item, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
    }

    @Test
    public void firstLoadRefreshAndLoadMore() {
        CategoryDetailActivity activity = openCategory("c101", "Tools");
        BaseRecyclerItemView page = listPage(activity, activity.getPresenter(0));
        RecyclerView list = page.getRecyclerView();
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(requests("GET /api/category/detail/?category_id=c101&type=3&page=1") >= 1);
        // most downloaded first, three a page, then the loading row
        assertEquals(Arrays.asList("Quick Scan", "Unit Switch", "Pocket Notes", "loading"), titles(list));
        for (int i = 1; i <= 3; i++) {
            assertEquals(2005, list.getAdapter().getItemViewType(i));
        }

        // scrolled to the end: page 2 is appended, and it is the last
        long secondPages = requests("c101&type=3&page=2");
        drag(list, 600, 100);
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(secondPages + 1, requests("c101&type=3&page=2"));
        assertEquals(Arrays.asList("Quick Scan", "Unit Switch", "Pocket Notes", "Battery Sense", "File Harbor",
                "Clear Torch"), titles(list));

        // pulled down: page 1 again, replacing the list
        long firstPages = requests("c101&type=3&page=1");
        SwipeRefreshLayout swipe = page.getView().findViewById(ViewIds.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Servers.waitFor(() -> requests("c101&type=3&page=1") > firstPages && list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Quick Scan", "Unit Switch", "Pocket Notes", "loading"), titles(list));
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void offlineShowsErrorAndRetryLoads() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        // the category by its long id (as the detail page's "similar apps" hands it on)
        CategoryDetailActivity activity = openCategory("38a0a5fcf329164957ba5883", "Photography");
        BaseRecyclerItemView page = listPage(activity, activity.getPresenter(0));
        View error = page.getView().findViewById(ViewIds.common_layout_error);
        View retryBar = page.getView().findViewById(ViewIds.bottomView);
        View retry = page.getView().findViewById(ViewIds.bottom_button);
        Servers.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retryBar.getVisibility());
        assertTrue(titles(page.getRecyclerView()).isEmpty());

        String url = "GET /api/category/detail/?id=38a0a5fcf329164957ba5883&type=3&page=1";
        long before = requests(url);
        Servers.device(); // back online
        retry.performClick();
        Servers.waitFor(() -> page.getRecyclerView().getAdapter().getItemCount() == 5);
        assertEquals(before + 1, requests(url));
        assertEquals(Arrays.asList("Collage Joy", "Retro Cam", "Night Shot", "loading"), titles(page.getRecyclerView()));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, retryBar.getVisibility());
    }

    @Test
    public void offlineAListSeenBeforeComesFromTheCache() {
        CategoryDetailActivity online = openCategory("c104", "Education");
        RecyclerView list = listPage(online, online.getPresenter(0)).getRecyclerView();
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<String> seen = titles(list);

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        long asked = requests("category_id=c104&type=3&page=1");
        CategoryDetailActivity offline = openCategory("c104", "Education");
        BaseRecyclerItemView page = listPage(offline, offline.getPresenter(0));
        Servers.waitFor(() -> page.getRecyclerView().getAdapter().getItemCount() == 5);
        assertEquals(seen, titles(page.getRecyclerView()));
        assertEquals(asked, requests("category_id=c104&type=3&page=1"));
        assertEquals(View.GONE, page.getView().findViewById(ViewIds.common_layout_error).getVisibility());
    }

    @Test
    public void searchTabWithoutMatchesShowsEmptyView() {
        Application app = RuntimeEnvironment.getApplication();
        VSCommonItem word = new VSCommonItem();
        word.title = "Pocket";
        JumpDispatcher.dispatchJump(300, app, word, null);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((android.support.v4.view.ViewPager) activity.findViewById(ViewIds.vPager)).setCurrentItem(2); // Wallpapers
        shadowOf(Looper.getMainLooper()).idle();
        BaseRecyclerItemView wallpapers = listPage(activity, activity.getPresenter(2));
        View empty = wallpapers.getView().findViewById(ViewIds.no_result_container);
        Servers.waitFor(() -> requests("keyword=Pocket&type=2") > 0 && empty.getVisibility() == View.VISIBLE);
        assertTrue(titles(wallpapers.getRecyclerView()).isEmpty());
        assertEquals(View.GONE, wallpapers.getView().findViewById(ViewIds.common_layout_error).getVisibility());
        // the Apps tab has the match, and no empty view
        BaseRecyclerItemView apps = listPage(activity, activity.getPresenter(1));
        Servers.waitFor(() -> !titles(apps.getRecyclerView()).isEmpty());
        assertEquals("Pocket Notes", titles(apps.getRecyclerView()).get(0));
        assertEquals(View.GONE, apps.getView().findViewById(ViewIds.no_result_container).getVisibility());
    }
}
