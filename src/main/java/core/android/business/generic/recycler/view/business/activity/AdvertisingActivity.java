/*
 * Displays the advertisement list as one page. The two factory overrides give the base activity a
 * list presenter, configured with the advertisement URL, and a title-bar fragment. Parsed items
 * are VSCommonItem objects, and an ExpiredItemSorter is set as their post handler. start only
 * forwards to launch, so both entry points open the activity the same way.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import core.android.business.ColorRes;
import core.android.business.StringIds;
import core.android.business.api.ApiUrls;
import core.android.business.data.ExpiredItemSorter;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list2.ListPresenterFactory;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.library.data.VSCommonItem;

public class AdvertisingActivity extends SingleHttpFragmentActivity
{

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, AdvertisingActivity.class);
        // 0x14000000 combines FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP, so activities
        // above an existing instance in its task are cleared instead of a second copy being
        // stacked.
        intent.addFlags(0x14000000);
        context.startActivity(intent);
    }

    public static void start(Context context)
    {
        launch(context);
    }

    @Override
    protected <T extends BasePresenter<?>> T createPresenter()
    {
        String s = ApiUrls.advertisementPageUrl;
        ExpiredItemSorter expireditemsorter = new ExpiredItemSorter();
        // Grid type 1 is used, with refresh enabled and load-more disabled. The expired-item
        // sorter is set as the post handler that receives the parsed items.
        return (T) (new ListPresenterFactory()).setUrl(s).setGridType(1).setEnableRefresh(true).setEnableLoadMore(false).setItemClass(VSCommonItem.class).setPostHandler(expireditemsorter).build();
    }

    @Override
    protected Fragment createFragment()
    {
        // The title bar has neither a download nor a search button, uses the drawer ads string and
        // the wallpaper theme color, and has refresh turned off at the fragment level.
        return (new TitlebarFragmentFactory()).setShowDownloadButton(false).setShowSearchButton(false).setTitle(getString(StringIds.drawer_ads)).setTitleColor(ContextCompat.getColor(getApplicationContext(), ColorRes.wallpaper_theme)).setEnableRefresh(false).build();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
