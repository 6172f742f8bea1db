/*
 * Registers a GlobalLayoutCallback, built from the view and the runnable, on the view's tree
 * observer.
 */
package core.android.library.util;

import android.view.View;

public class LayoutListener {
    public static void runOnGlobalLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(view, runnable));
    }
}
