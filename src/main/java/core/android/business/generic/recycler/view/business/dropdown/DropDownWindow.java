/*
 * Popup window that shows a suggestion list below an anchor view, sized to 40% of the screen
 * height. The constructor builds the content and the dismiss hook, and setItems creates the
 * adapter on the first non-empty list. show positions the popup, subscribes to download updates
 * and notifies the callback, and dismissal unsubscribes again through DropDownDismissListener.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.library.bus.BusProvider;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.support.DownloadDataObserver;

import java.util.List;

public class DropDownWindow extends PopupWindow {
    /**
     * Package-visible so that DropDownDismissListener can remove the same observer that show
     * added.
     */
    DownloadDataObserver downloadListener;
    private final boolean shown = false;
    private View.OnClickListener clickListener;
    /**
     * Null until the first non-empty setItems, which is why DownloadListenerAdapter checks it.
     */
    DropDownAdapter adapter;
    DropDownCallback callback;
    private ListView listView;
    private final String simpleName = getClass().getSimpleName();

    public DropDownWindow(DropDownCallback callback) {
        super(callback.getContext());
        this.downloadListener = new DownloadListenerAdapter(this);
        this.clickListener = new DropDownItemClickListener(this);
        this.callback = callback;

        Context context = callback.getContext();

        BusProvider.getBus().register(this);

        View view = LayoutInflater.from(context).inflate(LayoutResources.search_drop_dpwn_window, null);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;

        setContentView(view);
        // For example, a screen 1920 px high gives a popup 768 px high.
        setHeight((int) (height * 0.4));
        setFocusable(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();

        listView = (ListView) view.findViewById(ViewIds.listView);
        setOnDismissListener(new DropDownDismissListener(this));
    }


    public void show(View anchor, int windowWidth) {
        if (!isShowing()) {
            int labelPadding = (int) anchor.getContext().getResources().getDimension(Dimens.margin_10dp);
            // Leaves a margin_10dp gap on both sides: with a width of 1080 and padding of 30, the
            // popup is 1020 wide and shifted 30 to the right.
            setWidth(windowWidth - 2 * labelPadding);
            showAsDropDown(anchor, labelPadding, 0);
            DownloadHelper.getInstance().addDownloadObserver(downloadListener);
            callback.onShow();
        }
    }

    public void setItems(List<VSCommonItem> items) {
        // Null or empty input is ignored, so the previous rows stay visible.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (adapter == null) {
            adapter = new DropDownAdapter(this, callback.getContext(), clickListener);
            listView.setAdapter(adapter);
        }
        adapter.setItems(items);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        callback.onHide();
    }

}
