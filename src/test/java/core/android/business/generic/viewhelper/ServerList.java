package core.android.business.generic.viewhelper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import core.android.business.Servers;
import core.android.business.generic.recycler.list.LoadState;
import core.android.business.generic.recycler.list.ModelHost;
import core.android.business.generic.recycler.list.SpanSizeLookup;
import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

/**
 * Test helper: a server list loaded through the app's list presenter into a RecyclerView set up as the
 * list screens set it up (linear, or a grid of columns), laid out whole so that every row is bound.
 */
public final class ServerList {
    public final HttpListPresenter presenter;
    public final RecyclerView view;
    private final Activity activity;

    public ServerList(Activity activity, String url, int columns, VSListData.PostHandler handler) {
        this.activity = activity;
        presenter = new ListPresenterBuilder().setUrl(url).setItemClass(VSCommonItem.class).setPostHandler(handler).build();
        presenter.init(activity);
        Servers.waitFor(() -> presenter.getState() == LoadState.Idle);
        view = new RecyclerView(activity);
        if (columns > 1) {
            GridLayoutManager grid = new GridLayoutManager(activity, columns);
            grid.setSpanSizeLookup(new SpanSizeLookup(presenter.getAdapter(), columns));
            view.setLayoutManager(grid);
        } else {
            view.setLayoutManager(new LinearLayoutManager(activity));
        }
        view.setAdapter(presenter.getAdapter());
        activity.setContentView(view);
        layout();
        Servers.waitFor(() -> pending(view) == 0);
        layout();
    }

    /** Lays the whole list out at the screen's width. */
    public void layout() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 20000);
    }

    public int css(View row) {
        return presenter.getAdapter().getItemViewType(view.getChildAdapterPosition(row));
    }

    /** The first row of a css code. */
    public View row(int css) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (css(view.getChildAt(i)) == css) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("no row of css " + css);
    }

    public VSCommonItem item(View row) {
        ModelHost<?> model = presenter.getModel();
        return (VSCommonItem) model.getData().getItem(view.getChildAdapterPosition(row));
    }

    /** Image views still showing the grey placeholder of a load. */
    private static int pending(View view) {
        int n = view instanceof ImageView && ((ImageView) view).getDrawable() instanceof ColorDrawable
                && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += pending(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }
}
