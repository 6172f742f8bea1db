/*
 * Handles a tap on an advertising entry. Jump code 503 starts a download from the item's URL, and
 * every other code goes to JumpDispatcher.
 */
package core.android.business.viewV2;

import android.text.TextUtils;
import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

class ItemClickListener2
        implements View.OnClickListener {
    /**
     * Despite its name, this field holds the AdvertisingView that owns startDownload.
     */
    final AdvertisingView adapter;
    final VSCommonItem item;

    ItemClickListener2(AdvertisingView advertisingView, VSCommonItem item) {
        this.adapter = advertisingView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.item.jump_css == 503) {
            // For code 503, an empty or null download URL means the tap does nothing.
            if (!TextUtils.isEmpty(this.item.download_url)) {
                this.adapter.startDownload(v.getContext(), this.item.download_url);
            }
        } else {
            JumpDispatcher.dispatchJump(this.item.jump_css, v.getContext(), this.item, null);
        }
    }
}
