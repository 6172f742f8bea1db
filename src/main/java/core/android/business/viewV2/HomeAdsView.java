/*
 * Home-page ad carousel. It inflates a layout holding a scroller inside a container and gives the
 * scroller a click listener. applyTagInfo filters the item's child ads into a fresh list. An ad is
 * shown only if it is non-null, not reported expired, and has both a title and a description. If
 * none survive, the whole container is hidden.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.util.TimeUtils;

import java.util.ArrayList;

public class HomeAdsView extends RelativeLayout implements TagAware {

    private ScrollerView scroller;
    private RelativeLayout container;
    private ArrayList<VSCommonItem> items;

    public HomeAdsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.home_ads_layout, this);
        scroller = (ScrollerView) findViewById(ViewIds.viewPagers);
        container = (RelativeLayout) findViewById(ViewIds.layout);
        scroller.setClickListener(new HomeAdsClickListener(this, context));
    }

    @Override
    public void refresh() { }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        // A new list on each bind, so ads from an earlier item never carry over.
        items = new ArrayList<>();
        if (item.items == null || item.items.length <= 0) {
            container.setVisibility(GONE);
            return;
        }
        for (VSCommonItem tempItem : item.items) {
            if (tempItem == null)
                continue;
            String expiredState = TimeUtils.getExpireState(tempItem.expire_time);
            // Expiry compares the state TimeUtils derives from expire_time against the literal
            // "expired".
            if (expiredState.equals("expired") || TextUtils.isEmpty(tempItem.description) || TextUtils.isEmpty(tempItem.title))
                continue;
            items.add(tempItem);
        }
        if (items != null && items.size() > 0) {
            scroller.setData(items);
            container.setVisibility(VISIBLE);
        } else {
            container.setVisibility(GONE);
        }
    }

    @Override
    public void setTags(Object tags) { }
}
