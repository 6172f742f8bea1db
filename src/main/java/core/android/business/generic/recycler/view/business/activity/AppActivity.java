/*
 * Tabbed screen of app lists. initPages builds the tabs from the app string array. For each tab
 * index, createHttpFragment picks a list URL and an optional post handler, while createFragment
 * builds the page fragment. initViews sets the title, the title-bar color and the action button.
 * getPageNameAt maps tabs 0 to 3 to page names.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.ArrayIds;
import core.android.business.StringIds;
import core.android.business.api.ApiUrls;
import core.android.business.data.DownloadPositionHandler;
import core.android.business.data.TabItemsHandler;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.BaseFragmentFactory;
import core.android.business.generic.recycler.view.base.HttpViewPagerActivity;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData.PostHandler;

public class AppActivity extends HttpViewPagerActivity
{

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, AppActivity.class));
    }

    @Override
    protected Fragment createFragment(int i, String s)
    {
        // Each page fragment takes its tab index as fragment id and a drag distance of 160.
        return (new BaseFragmentFactory()).setFragmentId(i).setDragDistance(160).build();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setTitleResource(StringIds.dock_app);
        setTitleBarColor(getResources().getColor(ColorRes.app_theme));
        bindActionButton();
    }

    @Override
    protected ListController createHttpFragment(int i, String s)
    {
        String s1 = null;
        PostHandler tabitemshandler = null;
        // Tab 0 uses the category URL with a TabItemsHandler, and tab 1 uses the best-select URL
        // with a DownloadPositionHandler. Tabs 2 and 3 have no post handler. Any other index
        // leaves both the URL and the handler null, and the builder receives them unchanged.
        switch(i)
        {
        case 0:
            s1 = ApiUrls.categoryAppListUrl;
            tabitemshandler = new TabItemsHandler(this);
            break;
        case 1:
            s1 = ApiUrls.bestSelectAppUrl;
            tabitemshandler = new DownloadPositionHandler();
            break;
        case 2:
            s1 = ApiUrls.topicListAppUrl;
            break;
        case 3:
            s1 = ApiUrls.rankListAppUrl;
            break;
        }
        return (new ListPresenterBuilder()).setEnableLoadMore(true).setUrl(s1).setPostHandler(tabitemshandler).setItemClass(VSCommonItem.class).build();
    }

    @Override
    protected void initPages()
    {
        setupTabs(ArrayIds.app, 1);
    }

    @Override
    protected String getPageNameAt(int i)
    {
        if(i == 0)
            return "B1";
        if(i == 1)
            return "B2";
        if(i == 2)
            return "B3";
        // Index 3 yields B4. Any index outside 0 to 3 yields null.
        return i != 3 ? null : "B4";
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // The page name is set before super.onCreate, so it is already in place while the base
        // class creates the screen.
        setPageName("A3");
        super.onCreate(bundle);
    }
}
