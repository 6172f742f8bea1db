package core.android.business.apps;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * runnable to set icon for its image view
 */
class IconSetter implements Runnable {
    final PackageImageLoader owner ;
    final ImageView view ;
    final Bitmap bitmap ;
    final String packageName ;

    IconSetter(final PackageImageLoader pil, String packageName, ImageView view, Bitmap bitmap) {
        owner = pil ;
        this.packageName = packageName ;
        this.view = view ;
        this.bitmap = bitmap ;
    }

    @Override
    public void run() {
        // The view may have been handed to another app's row since the icon was posted.
        if (packageName.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }
}
