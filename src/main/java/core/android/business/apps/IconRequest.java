package core.android.business.apps;

import android.content.pm.ApplicationInfo;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * an icon request
 */
class IconRequest {
    public WeakReference<ImageView> viewRef = null;
    public ApplicationInfo info = null;

    private IconRequest() {
        super();
    }

    /** create a request */
    public static IconRequest create(ImageView view, ApplicationInfo info) {
        IconRequest req = null;
        if (info == null) {
            // we can't load the icon without package info
        } else {
            req = new IconRequest();
            req.info = info;
            if (view != null) {
                // tag the view to check later that it still shows this package
                view.setTag(info.packageName);
                req.viewRef = new WeakReference<ImageView>(view);
            }
        }

        return req;
    }
}
