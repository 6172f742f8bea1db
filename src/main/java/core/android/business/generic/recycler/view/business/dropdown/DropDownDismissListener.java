/*
 * On dismissal, notifies the callback, detaches the download observer that show attached so hidden
 * rows stop receiving updates, and unregisters this listener from the event bus.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.widget.PopupWindow;

import core.android.library.bus.BusProvider;
import core.android.library.download.DownloadHelper;

class DropDownDismissListener implements PopupWindow.OnDismissListener {
    final DropDownWindow window;

    DropDownDismissListener(DropDownWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.callback.onHide();
        DownloadHelper.getInstance().removeDownloadObserver(window.downloadListener);
        BusProvider.getBus().unregister(this);
    }
}
