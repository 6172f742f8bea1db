/*
 * After layout, stores the title bar's height in HomeFragment.titleBarHeight, which
 * progressFraction uses.
 */
package core.android.business.generic.recycler.view.business.listeners;

class TitleBarHeightRunnable implements Runnable {
    final HomeFragment outer;

    TitleBarHeightRunnable(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.titleBarHeight = outer.titleBar.getHeight();
    }
}
