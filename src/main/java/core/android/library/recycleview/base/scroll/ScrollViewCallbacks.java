package core.android.library.recycleview.base.scroll;

/**
 * Callbacks of a StateRecyclerView: the estimated scroll offset, the start of a touch, and the
 * scroll direction when the finger lifts or the gesture is cancelled.
 */
public interface ScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
