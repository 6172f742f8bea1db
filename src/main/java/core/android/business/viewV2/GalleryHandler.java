package core.android.business.viewV2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GalleryHandler
        extends Handler {
    private final WeakReference<BestGalleryView> galleryRef;

    public GalleryHandler(BestGalleryView paramBestGalleryView) {
        this.galleryRef = new WeakReference(paramBestGalleryView);
    }

    @Override
    public void handleMessage(Message paramMessage) {
        BestGalleryView localBestGalleryView = this.galleryRef.get();
        if (localBestGalleryView == null) {
            return;
        }
        switch (paramMessage.what)
        {
            default:
                break;
            case 0:
                localBestGalleryView.scrollToNext();
        }
    }
}
