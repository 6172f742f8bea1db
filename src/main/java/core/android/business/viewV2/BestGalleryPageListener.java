package core.android.business.viewV2;

import android.support.v4.view.ViewPager;

class BestGalleryPageListener
        implements ViewPager.OnPageChangeListener {
    final BestGalleryView gallery;

    BestGalleryPageListener(BestGalleryView paramBestGalleryView) {
        this.gallery = paramBestGalleryView;
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        int i = 0;
        if (this.gallery.adapter.getDataCount() != 0) {
            i = paramInt % this.gallery.adapter.getDataCount();
        }
        this.gallery.setAnimationDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
        if (paramInt == 1) {
            this.gallery.stopAutoPlay();
        } else if (paramInt == 0) {
            this.gallery.startAutoPlay();
        }
    }
}
