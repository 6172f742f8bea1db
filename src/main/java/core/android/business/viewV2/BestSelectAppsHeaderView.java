/*
 * Stacks a title row above a grid of best-selected apps, with one click listener wired to the
 * title's more view and the grid. title and gridView are only assigned in createChildren, so they
 * must be set by the time super(context) returns or the listener lines fail.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.View;

import hugo.weaving.DebugLog;

public class BestSelectAppsHeaderView extends StackedViewGroup {
    private BestSelectAppsTitle title;
    private BestSelectAppsGridView gridView;

    @DebugLog
    public BestSelectAppsHeaderView(Context context, OnClickListener clickListener) {
        super(context);
        title.moreView.setOnClickListener(clickListener);
        gridView.setOnClickListener(clickListener);
    }

    @DebugLog
    public static BestSelectAppsHeaderView create(Context context, OnClickListener clickListener) {
        return new BestSelectAppsHeaderView(context, clickListener);
    }

    @Override
    protected View[] createChildren(Context context) {
        title = new BestSelectAppsTitle(context);
        gridView = new BestSelectAppsGridView(context);
        return new View[]{title, gridView};
    }
}
