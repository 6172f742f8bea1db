/*
 * Pager adapter that shows one screenshot per path, loading each into an ImageView with Glide and
 * a ScreenShotTransformation. Views come from an ObjectPool fed by ImageViewFactory and go back to
 * it when the pager destroys a page, so pages reuse views instead of each creating its own.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import core.android.business.pool.ObjectPool;

import java.util.List;

class ScreenShotPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        // A null path list counts as zero pages, so the pager shows nothing instead of failing.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    private List<String> imagePaths = null;
    Context context = null;
    private BitmapTransformation glideTransform;

    private View.OnClickListener clickListener;

    private ObjectPool<ImageView> imageCache = new ObjectPool<>(new ImageViewFactory(this), 10);

    public ScreenShotPagerAdapter(
            Context ctx, List<String> imagePaths, View.OnClickListener listener) {

        this.context = ctx;
        this.imagePaths = imagePaths;

        this.clickListener = listener;

        // The transformation is built with the application context rather than the context passed
        // in.
        this.glideTransform = new ScreenShotTransformation(this.context.getApplicationContext());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = ((ImageView) object);
        // The view goes back to the pool before it is detached, so a later page may be handed this
        // same view.
        imageCache.release(view);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageCache.acquire();
        String path = imagePaths.get(position);
        // Glide loads into the view asynchronously; the view is added to the container right away
        // and the bitmap fills in later.
        Glide.with(context).load(path).asBitmap().transform(this.glideTransform).into(imageView);
        container.addView(imageView);
        if(clickListener != null) {
            imageView.setOnClickListener(this.clickListener);
        }

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough here.
        return view == object;
    }
}
