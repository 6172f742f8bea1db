/*
 * Turns a view click into adapter positions for an OnItemClickListener. onClick reads the
 * VSCommonItem stored under the clicked view's tag_info key and passes on its adapter_position and
 * adapter_sub_position.
 */
package core.android.business.viewV2;

import android.view.View;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.list.OnItemClickListener;
import core.android.library.data.VSCommonItem;
import core.android.library.log.Logger;

class ItemClickListener implements View.OnClickListener {
    final RankRingtoneItemView scrollerItemHost;
    final OnItemClickListener itemListener;

    ItemClickListener(RankRingtoneItemView host, OnItemClickListener listener) {
        scrollerItemHost = host;
        itemListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A missing tag (NullPointerException) or a tag of the wrong type is logged and swallowed,
        // so the click never propagates an exception.
        try {
            VSCommonItem item = (VSCommonItem) v.getTag(ViewIds.tag_info);
            if (itemListener != null) {
                this.itemListener.onItemClick(v, item.adapter_position,
                        item.adapter_sub_position);
            }
        } catch (Exception ex) {
            Logger.error("ItemClickListener", "onClick failed: " + ex);
        }
    }
}
