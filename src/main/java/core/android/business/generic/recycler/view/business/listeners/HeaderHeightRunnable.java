/*
 * After layout, records galleryContainer's height as headerHeight. It then sets that value as the
 * content view's top margin, so the list starts below the header.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

class HeaderHeightRunnable implements Runnable {
    final HomeFragment outer;

    HeaderHeightRunnable(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.headerHeight = outer.galleryContainer.getHeight();
        View topView = outer.getErrorView();
        outer.setTopMargin(topView, outer.headerHeight); // top use margin
    }
}
