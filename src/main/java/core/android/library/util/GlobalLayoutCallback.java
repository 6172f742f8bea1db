package core.android.library.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs the runnable after the view's next layout, once.
 */
class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final Runnable runnable;

    GlobalLayoutCallback(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        runnable.run();
    }
}
