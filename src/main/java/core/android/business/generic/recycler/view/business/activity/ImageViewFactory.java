/*
 * Creates the ImageViews that ScreenShotPagerAdapter's ObjectPool hands out, each built with the
 * adapter's context. create and createImageView return the same kind of new view.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.widget.ImageView;

import core.android.business.pool.PoolFactory;

class ImageViewFactory implements PoolFactory {
    final ScreenShotPagerAdapter adapter;

    ImageViewFactory(ScreenShotPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object create() {
        return createImageView();
    }

    public ImageView createImageView() {
        return new ImageView(this.adapter.context);
    }
}
