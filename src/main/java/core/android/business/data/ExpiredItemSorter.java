/*
 * Rebuilds a list so that at most two css 5003 entries are interleaved with the items that are not
 * expired. Any css 5003 item beyond the second is dropped. Other items are kept only when
 * TimeUtils.getExpireState does not report "expired" for their expire_time.
 */
package core.android.business.data;

import android.text.TextUtils;

import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;
import core.android.library.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 过期应用列表排序处理器
 * 
 * 
 */
public class ExpiredItemSorter implements PostHandler {

    /**
     * 专题&分享/收藏在应用过期列表中的排序
     * 
     * @param list
     */
    private void reorderItems(List<VSCommonItem> list) {
        List<VSCommonItem> collections = new ArrayList<VSCommonItem>();
        List<VSCommonItem> originalItems = new ArrayList<VSCommonItem>();
        for (int i = 0; i < list.size(); i++) {
            final VSCommonItem item = list.get(i);
            if (item.css == 5003) {
                // The first kept item stays css 5003 and the second is relabelled 5004.
                if (collections.size() == 0) {
                    item.css = 5003;
                    collections.add(item);
                } else if (collections.size() == 1) {
                    item.css = 5004;
                    collections.add(item);
                }
        	} else {
        	    String center = TimeUtils.getExpireState(item.expire_time);
        		if (!TextUtils.equals(center, "expired")) {
                    originalItems.add(item);
                }
        	}
		}

        // When one group is empty, the list becomes just the other group; when both are empty, the
        // list ends up empty.
        if (collections.isEmpty() || originalItems.isEmpty()) {
            list.clear();
            if (collections.isEmpty()) {
                list.addAll(originalItems);
            }

            if (originalItems.isEmpty()) {
                list.addAll(collections);
            }
        } else {
            list.clear();
            // Alternates the groups, starting with a collection item. For example, collections
            // [C1, C2] and items [A, B, D] give C1, A, C2, B, D.
            int length = Math.max(originalItems.size(), collections.size());
            for (int i = 0; i < length; i++) {
                if (collections.size() > i) {
                    list.add(collections.get(i));
                }
                if (originalItems.size() > i) {
                    list.add(originalItems.get(i));
                }
            }
        }
    }

    @Override
    public void onPostHandle(VSListData<?> data) {
        // Assumes the list holds only VSCommonItem; the list is rewritten in place.
        reorderItems((List<VSCommonItem>) data.list);
    }

}
