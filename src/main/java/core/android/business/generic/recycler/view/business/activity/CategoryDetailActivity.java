/*
 * Three-tab list of the items in one category. start packs the category id, the title and the
 * source path into the intent. onCreate uses the source path as the page name before
 * super.onCreate, then sets the title text and theme color and hides both title-bar buttons. For
 * each tab, createHttpFragment builds a refreshable, paged list presenter whose URL comes from the
 * category id and a per-tab type.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.ArrayIds;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.BaseFragmentFactory;
import core.android.business.generic.recycler.view.base.HttpViewPagerActivity;
import core.android.library.data.VSCommonItem;

public class CategoryDetailActivity extends HttpViewPagerActivity
{

    /**
     * The parameter order is category id (s), title (s1), then source path (s2).
     */
    public static void start(Context context, String s, String s1, String s2)
    {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra("category_detail_title", s1);
        intent.putExtra("category_id", s);
        intent.putExtra("extra_vsfullfrom", s2);
        // FLAG_ACTIVITY_NEW_TASK allows callers to pass a context that is not an activity.
        intent.addFlags(0x10000000);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment(int i, String s)
    {
        return (new BaseFragmentFactory()).setFragmentId(i).setDragDistance(160).build();
    }

    @Override
    protected ListController createHttpFragment(int i, String s)
    {
        String s1 = getIntent().getStringExtra("category_id");
        // The parameter s is reused to hold the URL, and its incoming value is discarded.
        s = null;
        // The type number runs opposite to the tab index: tab 0 requests type 3, tab 1 type 2 and
        // tab 2 type 1. Any other index leaves the URL null.
        switch(i)
        {
        case 0:
            s = ApiUrls.getCategoryDetailUrl(s1, 3);
            break;
        case 1:
            s = ApiUrls.getCategoryDetailUrl(s1, 2);
            break;
        case 2:
            s = ApiUrls.getCategoryDetailUrl(s1, 1);
            break;
        }
        return (new ListPresenterBuilder()).setUrl(s).setEnableRefresh(true).setEnableLoadMore(true).setItemClass(VSCommonItem.class).build();
    }

    @Override
    protected void initPages()
    {
        setupTabs(ArrayIds.category_type);
    }

    @Override
    protected String getPageNameAt(int i)
    {
        if(i == 0)
            return "C14";
        if(i == 1)
            return "C15";
        // Index 2 yields C16. Any index outside 0 to 2 yields null.
        return i != 2 ? null : "C16";
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        Intent intent = getIntent();
        setPageName(intent.getStringExtra("extra_vsfullfrom"));
        super.onCreate(bundle);
        setTitleText(intent.getStringExtra("category_detail_title"));
        setTitleBarColor(getResources().getColor(ColorRes.theme));
        hideLeftButton();
        hideRightButton();
    }
}
