/*
 * Records an analytics event for a gallery banner tap, then lets the inherited ItemClickListener
 * handling act on the tapped view.
 */
package core.android.business.viewV2;

import android.view.View;

import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.library.stats.EventLogger;

class GalleryClickListener
        extends ItemClickListener {
    final BestGalleryView gallery;

    GalleryClickListener(BestGalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before super.onClick, so it is recorded before whatever the
        // inherited handling does.
        EventLogger.logEvent(this.gallery.getContext(), "E000D4", null);
        super.onClick(v);
    }
}
