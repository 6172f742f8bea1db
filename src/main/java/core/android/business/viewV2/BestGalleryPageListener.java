/*
 * Keeps the gallery's dot indicator and its autoplay in step with the ViewPager. A page selection
 * is turned into a data index for the dots, and a manual drag pauses the auto-scrolling.
 */
package core.android.business.viewV2;

import android.support.v4.view.ViewPager;

class BestGalleryPageListener
        implements ViewPager.OnPageChangeListener {
    final BestGalleryView gallery;

    BestGalleryPageListener(BestGalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int i = 0;
        // The same modulo mapping as the adapter: 3 items and page 7 select dot 1. With no data,
        // dot 0 is used.
        if (this.gallery.adapter.getDataCount() != 0) {
            i = position % this.gallery.adapter.getDataCount();
        }
        this.gallery.setAnimationDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // In ViewPager's scroll states, 1 is a user drag and 0 is idle. Autoplay stops while the
        // user drags and starts again once the pager settles.
        if (state == 1) {
            this.gallery.stopAutoPlay();
        } else if (state == 0) {
            this.gallery.startAutoPlay();
        }
    }
}
