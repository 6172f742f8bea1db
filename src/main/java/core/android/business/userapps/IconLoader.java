package core.android.business.userapps;

import android.os.Handler;
import android.os.Looper;

import core.android.business.apps.PackageImageLoader;

/**
 * Runs the shared PackageImageLoader while the installed apps are loaded, so that
 * LoaderHandler's preload and the list rows' display find it ready.
 */
class IconLoader {

    final UserAppManager manager;

    IconLoader(UserAppManager manager) {
        this.manager = manager;
    }

    void start() {
        PackageImageLoader.getInstance(manager.context).init(new Handler(Looper.getMainLooper()));
    }

    void stop() {
        PackageImageLoader.getInstance(manager.context).clear();
    }
}
