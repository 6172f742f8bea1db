/*
 * Stacks a title row above a list of best-selected apps and routes one click listener to both the
 * title's more view and the list. title and listView are only assigned in createChildren, so they
 * must be set by the time super(context) returns.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.View;

import hugo.weaving.DebugLog;

public class BestSelectAppsHeaderAltView extends StackedViewGroup {

    private BestSelectAppsTitle title;
    private BestSelectAppsListView listView;

    @DebugLog
    public BestSelectAppsHeaderAltView(Context context, OnClickListener listener) {
        super(context);
        title.moreView.setOnClickListener(listener);
        listView.setOnClickListener(listener);

    }

    public static BestSelectAppsHeaderAltView create(Context context, OnClickListener listener) {
        return new BestSelectAppsHeaderAltView(context, listener);
    }

    @Override
    protected View[] createChildren(Context context) {
        title = new BestSelectAppsTitle(context);
        listView = new BestSelectAppsListView(context);
        return new View[]{title, listView};
    }

}
