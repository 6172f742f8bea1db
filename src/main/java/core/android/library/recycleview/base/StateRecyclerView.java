/*
 * A RecyclerView that estimates an absolute vertical scroll offset from the heights of items it
 * has laid out. It reports that offset, along with down, up/cancel and scroll-direction events, to
 * one set callback and a list of added ones. onScrollChanged caches visible item heights in
 * childHeights and adds or subtracts the heights of items that passed the top. It then derives
 * currentScrollY from the first child's top. Touch handling marks dragging and the first scroll of
 * each gesture, and when a drag at the top would go further up it offers the gesture to a parent
 * ViewGroup through TouchDispatchRunnable. SavedState carries the tracking fields across state
 * saves.
 */
package core.android.library.recycleview.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import core.android.library.recycleview.base.scroll.ScrollState;
import core.android.library.recycleview.base.scroll.ScrollViewCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass of {@link RecyclerView} that supports scroll callbacks.
 */
public class StateRecyclerView extends RecyclerView {
    /**
     * Constructor
     *
     * @param context Context
     */
    public StateRecyclerView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   Attributes from layout xml
     */
    public StateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Constructor
     *
     * @param context  Context
     * @param attrs    Attributes from layout xml
     * @param defStyle Base style from theme
     */
    public StateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Static, so a probe in any one instance sets the route for all instances; 22 means the
     * superclass getChildAdapterPosition(View) is present.
     */
    private static int sdkLevel = 22;

    /**
     * Estimated offset in pixels from the top of the list, recomputed in onScrollChanged.
     */
    private int currentScrollY;
    /**
     * currentScrollY from the previous scroll event, compared with the new value to choose
     * scrollState.
     */
    private int previousScrollY;
    private ViewGroup touchInterceptionViewGroup;
    /**
     * Last recorded height per item index, used to sum items that left the screen between two
     * scroll events.
     */
    private SparseIntArray childHeights;
    /**
     * accumulatedScrollY is the summed height of items above the first visible one;
     * firstItemHeight is the height of the item that was first visible at the previous event, -1
     * before any.
     */
    private int accumulatedScrollY, firstItemHeight = -1;
    /**
     * Copy of the previous MOVE event, used to compute the vertical finger delta.
     */
    private MotionEvent lastMotionEvent;
    private int prevFirstVisiblePosition;
    private boolean dragging;
    /**
     * True from ACTION_DOWN until the first scroll notification of that gesture.
     */
    private boolean firstScroll;
    private ScrollViewCallbacks scrollViewCallbacks;
    private List<ScrollViewCallbacks> callbacksList;
    /**
     * Set once the gesture has been handed to a parent; cleared on UP or CANCEL.
     */
    private boolean parentIntercepted;
    /**
     * Direction of the latest scroll, delivered to callbacks when the finger lifts or the gesture
     * is cancelled.
     */
    private ScrollState scrollState;

    /**
     * The single callback is always notified before the added ones, which follow in the order they
     * were added.
     */
    private void notifyScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                ScrollViewCallbacks callbacks = callbacksList.get(i);
                callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            }
        }
    }

    /**
     * Delivers scrollState through onUpOrCancelMotionEvent; onTouchEvent calls this only on UP or
     * CANCEL.
     */
    private void notifyScrollStateChanged(ScrollState scrollState) {
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onUpOrCancelMotionEvent(scrollState);
        }
        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                ScrollViewCallbacks callbacks = callbacksList.get(i);
                callbacks.onUpOrCancelMotionEvent(scrollState);
            }
        }
    }

    /**
     * Called from every constructor, so childHeights is never null before the first scroll.
     */
    private void initialize() {
        childHeights = new SparseIntArray();
        detectApiLevel();
    }

    // Older RecyclerView libraries lack getChildAdapterPosition(View); fall back to getChildPosition(View) there.
    private void detectApiLevel() {
        try {
            // Only NoSuchMethodError is caught, so this call just tests whether the superclass
            // method links; its result is discarded.
            super.getChildAdapterPosition(null);
        } catch (NoSuchMethodError e) {
            sdkLevel = 21;
        }
    }

    private void notifyDownMotionEvent() {
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onDownMotionEvent();
        }
        if (callbacksList != null) {
            for (int i = 0; i < callbacksList.size(); i++) {
                ScrollViewCallbacks callbacks = callbacksList.get(i);
                callbacks.onDownMotionEvent();
            }
        }
    }

    /**
     * Once any callback has been added, callbacksList stays non-null even after removals, so
     * tracking keeps running.
     */
    private boolean hasNoCallbacks() {
        return scrollViewCallbacks == null && callbacksList == null;
    }

    /**
     * Register a callback to be invoked when this RecyclerView is scrolled.
     *
     * @param scrollViewCallbacks The callback to be invoked.
     */
    public void addScrollViewCallbacks(ScrollViewCallbacks scrollViewCallbacks) {
        if (callbacksList == null) {
            callbacksList = new ArrayList<ScrollViewCallbacks>();
        }
        // Duplicates are allowed, and a callback added twice is notified twice.
        callbacksList.add(scrollViewCallbacks);
    }

    public void removeScrollViewCallbacks(ScrollViewCallbacks listener) {
        if (callbacksList != null) {
            // ArrayList.remove(Object) drops only the first matching entry.
            callbacksList.remove(listener);
        }
    }

    @Override
    public int getChildAdapterPosition(View child) {
        // onScrollChanged uses this result as the item index that keys childHeights.
        if (22 <= sdkLevel) {
            return super.getChildAdapterPosition(child);
        } else {
            return getChildPosition(child);
        }
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasNoCallbacks()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets these flags before listeners hear the down event;
                // interception itself is still decided by the superclass.
                dragging = true;
                firstScroll = true;
                notifyDownMotionEvent();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Unchecked cast: the state must be the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        this.prevFirstVisiblePosition = ss.prevFirstVisiblePosition;
        this.firstItemHeight = ss.firstItemHeight;
        this.accumulatedScrollY = ss.accumulatedScrollY;
        this.previousScrollY = ss.previousScrollY;
        this.currentScrollY = ss.currentScrollY;
        this.childHeights = ss.childHeights;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.prevFirstVisiblePosition = this.prevFirstVisiblePosition;
        ss.firstItemHeight = this.firstItemHeight;
        ss.accumulatedScrollY = this.accumulatedScrollY;
        ss.previousScrollY = this.previousScrollY;
        ss.currentScrollY = this.currentScrollY;
        ss.childHeights = this.childHeights;
        return ss;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (hasNoCallbacks()) {
            return;
        }
        // With no children there is nothing to measure, so all tracking fields keep their previous
        // values.
        if (getChildCount() > 0) {
            int firstVisiblePosition = getChildAdapterPosition(getChildAt(0));
            int lastVisiblePosition = getChildAdapterPosition(getChildAt(getChildCount() - 1));
            int i = 0;
            // Walks item indexes and child slots together, pairing index firstVisiblePosition + i
            // with child i.
            for (int index = firstVisiblePosition; index <= lastVisiblePosition; index++, i++) {
                final View child = getChildAt(i);
                int cachedHeight = childHeights.get(index);
                if (child != null) {
                    if (childHeights.indexOfKey(index) < 0 || child.getHeight() != childHeights.get(index)) {
                        cachedHeight = child.getHeight();
                    }
                }
                childHeights.put(index, cachedHeight);
            }

            // ListView-like calculation
            final View firstVisibleChild = getChildAt(0);
            if (firstVisibleChild != null) {
                // Example: first position moves from 2 to 5, firstItemHeight is 100, and positions
                // 3 and 4 are cached at 80 each. skippedChildrenHeight becomes 160, so
                // accumulatedScrollY grows by 260.
                if (prevFirstVisiblePosition < firstVisiblePosition) {
                    // scroll down
                    int skippedChildrenHeight = 0;
                    if (firstVisiblePosition - prevFirstVisiblePosition != 1) {
                        for (int j = firstVisiblePosition - 1; j > prevFirstVisiblePosition; j--) {
                            if (childHeights.indexOfKey(j) >= 0) {
                                skippedChildrenHeight += childHeights.get(j);
                            } else {
                                // Approximate each item's height to the first visible child.
                                skippedChildrenHeight += firstVisibleChild.getHeight();
                            }
                        }
                    }
                    // firstItemHeight still holds the height of the item that just left the top,
                    // so it is added along with the skipped items.
                    accumulatedScrollY += skippedChildrenHeight + firstItemHeight;
                    firstItemHeight = firstVisibleChild.getHeight();
                } else if (firstVisiblePosition < prevFirstVisiblePosition) {
                    // scroll up
                    int skippedChildrenHeight = 0;
                    if (prevFirstVisiblePosition - firstVisiblePosition != 1) {
                        for (int j = prevFirstVisiblePosition - 1; j > firstVisiblePosition; j--) {
                            if (0 <= childHeights.indexOfKey(j)) {
                                skippedChildrenHeight += childHeights.get(j);
                            } else {
                                // Approximate each item's height to the first visible child.
                                skippedChildrenHeight += firstVisibleChild.getHeight();
                            }
                        }
                    }
                    // Moving up, the skipped items and the newly revealed first child are
                    // subtracted from the offset.
                    accumulatedScrollY -= skippedChildrenHeight + firstVisibleChild.getHeight();
                    firstItemHeight = firstVisibleChild.getHeight();
                } else if (firstVisiblePosition == 0) {
                    firstItemHeight = firstVisibleChild.getHeight();
                    accumulatedScrollY = 0;
                }
                // Keeps the initial -1 from entering a later sum.
                if (firstItemHeight < 0) {
                    firstItemHeight = 0;
                }
                // Example: accumulatedScrollY 500, first child top -30 and top padding 10 give 500
                // + 30 + 10 = 540.
                currentScrollY = accumulatedScrollY - firstVisibleChild.getTop() + getPaddingTop();

                prevFirstVisiblePosition = firstVisiblePosition;

                notifyScrollChanged(currentScrollY, firstScroll, dragging);
                // Listeners see firstScroll true only on the first notification after each
                // ACTION_DOWN.
                if (firstScroll) {
                    firstScroll = false;
                }

                // A growing offset is reported as UP, a shrinking one as DOWN, and no change as
                // STOP.
                if (previousScrollY < currentScrollY) {
                    scrollState = ScrollState.UP;
                } else if (currentScrollY < previousScrollY) {
                    scrollState = ScrollState.DOWN;
                } else {
                    scrollState = ScrollState.STOP;
                }
                previousScrollY = currentScrollY;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasNoCallbacks()) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture: clears the hand-off flag and delivers the last direction.
                parentIntercepted = false;
                dragging = false;
                lastMotionEvent = null;
                notifyScrollStateChanged(scrollState);
                break;

            case MotionEvent.ACTION_MOVE:
                // The first MOVE has no predecessor, so its delta is 0.
                if (lastMotionEvent == null) {
                    lastMotionEvent = ev;
                }
                final float diff = ev.getY() - lastMotionEvent.getY();
                // A copy is kept because the framework may reuse the passed event after this call.
                lastMotionEvent = MotionEvent.obtainNoHistory(ev);

                // Example: with currentScrollY 0 and the finger moving 12 pixels down, 0 - 12 =
                // -12, so the list is at its top and being pulled down.
                if (getCurrentScrollY() - diff <= 0) {
                    // At the top of the list: give the parent a chance to take over the drag.
                    if (!parentIntercepted) {
                        // Uses the ViewGroup set through setTouchInterceptionViewGroup if there is
                        // one, otherwise the direct parent.
                        final ViewGroup vg = null == touchInterceptionViewGroup ? (ViewGroup) getParent()
                                : touchInterceptionViewGroup;
                        float offsetX = 0;
                        float offsetY = 0;
                        //noinspection ConstantConditions
                        for (View v = this; v != null && v != vg; v = (View) v.getParent()) {
                            // Adds each view's position minus its scroll on the way up to vg,
                            // turning this view's coordinates into vg's.
                            offsetX += v.getLeft() - v.getScrollX();
                            offsetY += v.getTop() - v.getScrollY();
                        }
                        final MotionEvent event = MotionEvent.obtainNoHistory(ev);
                        event.offsetLocation(offsetX, offsetY);
                        // Only if vg agrees to intercept does the hand-off start.
                        if (vg.onInterceptTouchEvent(event)) {
                            parentIntercepted = true;
                            event.setAction(MotionEvent.ACTION_DOWN);
                            // Hand the gesture to the parent, starting with ACTION_DOWN.
                            post(new TouchDispatchRunnable(this, vg, event));
                            // Returning false leaves this MOVE unconsumed by the list.
                            return false;
                        }
                    } else {
                        // After the hand-off the list leaves MOVEs at the top unconsumed until the
                        // gesture ends.
                        return false;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks listener) {
        scrollViewCallbacks = listener;
    }

    /**
     * Must be an ancestor of this view, since onTouchEvent walks parents up to it to shift event
     * coordinates.
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    @SuppressWarnings("unused")
    static class SavedState implements Parcelable {

        /**
         * Stands in for an absent superclass state after unparcelling; the Parcelable constructor
         * maps it back to null.
         */
        public static final SavedState EMPTY_STATE = new SavedState() {
        };

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        Parcelable superState;
        int prevFirstVisiblePosition;
        int accumulatedScrollY;
        int previousScrollY;
        int currentScrollY;
        int firstItemHeight = -1;
        SparseIntArray childHeights;

        private SavedState() {
            superState = null;
        }

        private SavedState(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them, so changing one side
            // requires changing the other.
            Parcelable superState = in.readParcelable(RecyclerView.class.getClassLoader());
            this.superState = superState != null ? superState : EMPTY_STATE;
            this.prevFirstVisiblePosition = in.readInt();
            this.firstItemHeight = in.readInt();
            this.accumulatedScrollY = in.readInt();
            this.previousScrollY = in.readInt();
            this.currentScrollY = in.readInt();
            this.childHeights = new SparseIntArray();
            // Heights arrive as a count followed by key, value pairs.
            final int numOfChildHeights = in.readInt();
            if (0 < numOfChildHeights) {
                for (int i = 0; i < numOfChildHeights; i++) {
                    final int key = in.readInt();
                    final int value = in.readInt();
                    this.childHeights.put(key, value);
                }
            }
        }

        SavedState(Parcelable superState) {
            this.superState = superState != EMPTY_STATE ? superState : null;
        }

        public Parcelable getSuperState() {
            return superState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(this.superState, flags);
            out.writeInt(this.prevFirstVisiblePosition);
            out.writeInt(this.firstItemHeight);
            out.writeInt(this.accumulatedScrollY);
            out.writeInt(this.previousScrollY);
            out.writeInt(this.currentScrollY);
            // A null map is written as count 0 and reads back as an empty map.
            final int numOfChildHeights = childHeights == null ? 0 : childHeights.size();
            out.writeInt(numOfChildHeights);
            if (0 < numOfChildHeights) {
                for (int i = 0; i < numOfChildHeights; i++) {
                    out.writeInt(childHeights.keyAt(i));
                    out.writeInt(childHeights.valueAt(i));
                }
            }
        }

    }
}
