package core.android.business.generic.viewhelper;

import static core.android.business.generic.recycler.view.business.activity.ListScreens.listPage;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.row;
import static core.android.business.generic.recycler.view.business.activity.ListScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.activity.AppActivity;
import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.generic.recycler.view.business.activity.CategoryDetailActivity;
import core.android.business.generic.recycler.view.business.activity.UrlListActivity;

import core.android.library.data.VSCommonItem;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on a list item goes by the item's jump_css through JumpDispatcher to its screen or action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class JumpDispatcherTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static RecyclerView list(FragmentActivity a, Object presenter) {
        RecyclerView list = listPage(a, presenter).getRecyclerView();
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static <A extends Activity> A started(Activity from, Class<A> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void tapsOpenTheItemsScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(122, from, null, null);
        AppActivity apps = started(from, AppActivity.class);
        // a category (jump 112): its apps, most downloaded first
        row(list(apps, apps.getPresenter(0)), "Tools").performClick();
        CategoryDetailActivity tools = started(apps, CategoryDetailActivity.class);
        assertEquals("Quick Scan", titles(list(tools, tools.getPresenter(0))).get(0));
        // "More" beside a module's title (jump 113): the whole list behind it
        row(list(apps, apps.getPresenter(1)), "Top Apps").findViewById(ViewIds.more_item_id).performClick();
        UrlListActivity topApps = started(apps, UrlListActivity.class);
        assertEquals(Arrays.asList("Math Steps", "Call Shield", "Collage Joy", "Word Sprout", "loading"),
                titles(list(topApps, topApps.getPresenter(0))));
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VSCommonItem tools = new VSCommonItem();
        tools.categoryId = "c101";
        JumpDispatcher.dispatchJump(112, from, tools, null);
        CategoryDetailActivity category = started(from, CategoryDetailActivity.class);
        row(list(category, category.getPresenter(0)), "Pocket Notes").performClick(); // jump 105
        AppGameDetailActivity detail = started(category, AppGameDetailActivity.class);
        list(detail, detail.getPresenter(0));
        detail.findViewById(ViewIds.collect).performClick(); // jump 301
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("I found Pocket Notes on Market Lite. Take a look! " + Servers.market.baseUrl()
                + "/files/com.quillby.pocketnotes.apk", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMarketsOwnPackageOpensNoDetail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VSCommonItem self = new VSCommonItem();
        self.objid = from.getPackageName();
        JumpDispatcher.dispatchJump(105, from, self, null);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
