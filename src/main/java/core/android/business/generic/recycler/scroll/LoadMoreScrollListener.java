/*
 * Asks the list controller for more data when scrolling stops at the end of the list. onScrolled
 * records the last visible position on every scroll; once scrolling goes idle,
 * onScrollStateChanged compares it with the last index and, if the controller has more, requests
 * load type 3.
 */
package core.android.business.generic.recycler.scroll;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import core.android.business.generic.recycler.list.ListController;
import core.android.library.log.Logger;

import java.lang.ref.WeakReference;

public class LoadMoreScrollListener<Presenter extends ListController> extends RecyclerView.OnScrollListener {

    /**
     * Weak, so the listener does not keep the controller alive; once the controller is collected,
     * get returns null, the resulting NullPointerException is caught and nothing loads.
     */
    private WeakReference<Presenter> presenterRef;

    private String tag = LoadMoreScrollListener.class.getSimpleName();

    /**
     * Updated in onScrolled; stays 0 until the first scroll.
     */
    private int lastVisiblePosition;

    /**
     * Found once from the first layout manager seen and kept after that, so a layout manager
     * swapped in later is not checked again.
     */
    private int layoutType = 0;//0 undefined; 1 LinearLayoutManager; 2 GridLayoutManager

    public LoadMoreScrollListener(Presenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            throw new NullPointerException("layoutManager must not be null!");
        }
        int visibleItemCount = layoutManager.getChildCount();
        // Index of the last item: 20 items give 19, so loading starts when position 19 or beyond
        // is visible.
        int totalItemCount = layoutManager.getItemCount() - 1;

        // visibleItemCount > 0 skips a list with no children laid out.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalItemCount) {
            if (null != presenterRef) {
                try {
                    if (presenterRef.get().hasMore()) {
                        Logger.log(tag, tag + "->onScrollStateChanged() load more data");
                        presenterRef.get().requestLoad(3);
                    }
                } catch (NullPointerException npe) {

                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            throw new NullPointerException("layoutManager must not be null!");
        }

        // A layout manager that is neither linear nor grid throws on the first scroll.
        if (layoutType == 0) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = 1;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = 2;
            } else {
                throw new RuntimeException("Unsupported layout type!");
            }
        }

        switch (layoutType) {
            case 1:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case 2:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            default:
        }
    }
}
