/*
 * Runs icon-load requests on the looper it is built with, passing the IconRequest of each
 * MSG_LOAD_ICON message to the owning loader; other message codes are ignored.
 */
package core.android.business.apps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * worker handler for icon loader
 */
class IconHandler extends Handler {
    public static final int MSG_LOAD_ICON = 1 ;
    final PackageImageLoader owner ;

    public IconHandler(PackageImageLoader pil, Looper looper) {
        super(looper);
        owner = pil ;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_ICON:
                // msg.obj must be an IconRequest or null; any other object throws
                // ClassCastException here.
                IconRequest request = (IconRequest) msg.obj ;
                // start load package icon
                owner.loadIcon(request);
                break;

            default:
                break;
        }
    }
}
