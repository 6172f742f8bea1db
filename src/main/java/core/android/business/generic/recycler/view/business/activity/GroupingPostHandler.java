/*
 * Rewrites a parsed result list in one pass. Items with css 2009 are copied into DownloadItem
 * objects, each run of consecutive css 2008 items is collapsed into one container item with css
 * 6011 whose items array holds the run, and every other item keeps its place. Null entries are
 * dropped. When the first item has css 2030, a stats event is logged with the weakly held context.
 * The new list replaces data.list.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;

import core.android.business.generic.recycler.base.item.DownloadItem;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.stats.EventLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupingPostHandler implements VSListData.PostHandler {

    private final String logTag = this.getClass().getSimpleName();
    /**
     * Held weakly so the handler does not keep the context alive; contextRef.get() can return null
     * once the context is collected.
     */
    private WeakReference<Context> contextRef;

    public GroupingPostHandler(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Copies only these fields, including css, so a converted item keeps css 2009 and never joins
     * a 2008 run; null input gives null.
     */
    private DownloadItem convertItem(VSCommonItem item) {
        if (null == item) {
            return null;
        }
        DownloadItem another = new DownloadItem();
        another.download_url = item.download_url;
        another.objid = item.objid;
        another.title = item.title;
        another.css = item.css;
        another.size = item.size;
        another.extra_value = item.extra_value;
        another.item_type = item.item_type;
        return another;
    }

    @Override
    public void onPostHandle(VSListData<?> data) {
        if (null != data && null != data.list) {
            if (!data.list.isEmpty()
                    && ((VSCommonItem) data.list.get(0)).css == 2030) {
                EventLogger.logEvent(contextRef.get(), "S000D8", null);
            }
            List temp = new ArrayList<>();
            VSCommonItem group = null;
            List pages = null;
            for (Object obj : data.list) {
                if (null == obj) {
                    continue;
                }
                VSCommonItem item = (VSCommonItem) obj;

                // 转换为下载条目
                if (item.css == 2009) {
                    item = convertItem(item);
                }
                if (item.css == 2008) {
                    // 连续的条目合并为一组
                    if (null == group) {
                        group = new VSCommonItem();
                        group.css = 6011;
                        pages = new ArrayList<>();
                    }
                    pages.add(item);
                } else {
                    // A non-2008 item closes the open run, which is added as a group ahead of it,
                    // so [x, p1, p2, y] becomes [x, group(p1, p2), y].
                    if (null != group && null != pages) {
                        VSCommonItem[] extraItems = new VSCommonItem[pages.size()];
                        pages.toArray(extraItems);
                        group.items = extraItems;
                        temp.add(group);
                        pages = null;
                        group = null;
                    }
                    if (item != null) {
                        temp.add(item);
                    }
                }
            }
            // A run that reaches the end of the list is never closed inside the loop, so it is
            // flushed here.
            if (null != group && null != pages) {
                VSCommonItem[] extraItems = new VSCommonItem[pages.size()];
                pages.toArray(extraItems);
                group.items = extraItems;
                temp.add(group);
            }
            data.list = temp;
        }
    }
}
