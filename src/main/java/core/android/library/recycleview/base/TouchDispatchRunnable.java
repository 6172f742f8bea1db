/*
 * When run, delivers a prepared MotionEvent to a ViewGroup's dispatchTouchEvent. StateRecyclerView
 * posts it so that the parent receives the handed-off gesture on a later pass of the message
 * queue, not inside the current touch event.
 */
package core.android.library.recycleview.base;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchDispatchRunnable implements Runnable {

    final StateRecyclerView recyclerView;
    final ViewGroup parent;
    final MotionEvent event;

    TouchDispatchRunnable(StateRecyclerView recyclerView, ViewGroup parent, MotionEvent event) {
        this.recyclerView = recyclerView;
        this.parent = parent;
        this.event = event;
    }

    @Override
    public void run() {
        parent.dispatchTouchEvent(event);
    }
}
