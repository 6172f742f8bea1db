/*
 * Deferred task that puts a SlideTab's indicator and scroll position exactly on one tab, with zero
 * offset.
 */
package core.android.business.view.slidetab;

class ScrollToTabRunnable implements Runnable {

    final SlideTab tab;
    final int index;

    ScrollToTabRunnable(SlideTab tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    @Override
    public void run() {
        tab.onPageScrolled(index, 0f);
    }

}
