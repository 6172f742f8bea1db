/*
 * Runs the gallery's auto-scroll steps on the handler's thread. A message with what 0 advances the
 * gallery by one page, and every other message is ignored.
 */
package core.android.business.viewV2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GalleryHandler
        extends Handler {
    /**
     * The gallery is held weakly so that queued messages do not keep it alive. Once it has been
     * collected, messages are simply dropped.
     */
    private final WeakReference<BestGalleryView> galleryRef;

    public GalleryHandler(BestGalleryView gallery) {
        this.galleryRef = new WeakReference(gallery);
    }

    @Override
    public void handleMessage(Message msg) {
        BestGalleryView gallery = this.galleryRef.get();
        if (gallery == null) {
            return;
        }
        // Only what 0 does anything, because the default branch just breaks.
        switch (msg.what)
        {
            default:
                break;
            case 0:
                gallery.scrollToNext();
        }
    }
}
