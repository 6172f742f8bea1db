/*
 * Drops or relabels list items by css before display. Items with css 2011, 1003 or 2014 and no
 * items array are dropped. A 2011 item that has items is also dropped when the SHOW_APP_SCREENSHOT
 * pref is true and the network is available. A 2014 item with three or fewer items becomes css
 * 1003.
 */
package core.android.business.data;

import android.content.Context;

import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;
import core.android.library.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回数据的过滤器，过滤一些不用显示的数据。
 * 
 * 
 */
public class ScreenshotItemFilter implements PostHandler {
    private Context context;

    public ScreenshotItemFilter(Context context) {
        this.context = context;
    }

    private void filterItems(final List<?> list) {
        List<VSCommonItem> delete = new ArrayList<VSCommonItem>();
        for (int i = 0; i < list.size(); i++) {
            VSCommonItem item = (VSCommonItem) list.get(i);
            if (2011 == item.css) {
                if (item.items == null) {
                    delete.add(item);
                } else {
                	// The pref and the network are checked for each 2011 item, so the outcome
                	// follows their state at filter time.
                	boolean isAdToacs = VSPref.getBoolean(context, "SHOW_APP_SCREENSHOT");
					if (isAdToacs && PackageUtils.isNetworkAvailable(context)) {
						delete.add(item);
					}
                }
            } else if (1003 == item.css) {
                if (item.items == null) {
                    delete.add(item);
                }
            } else if (2014 == item.css) {
            	if (item.items == null) {
                    delete.add(item);
                } else {
                    // For example, three items relabel the entry as 1003, while four keep it as
                    // 2014.
                    if (item.items != null && item.items.length <= 3) {
                        item.css = 1003;
                    }
                }
			} else {
				if (item.items == null &&  2014 == item.css) {
					delete.add(item);
				}
			}
        }
        // Removal runs after the scan so the loop's indices stay valid.
        for (VSCommonItem item : delete) {
            list.remove(item);
        }
    }

    @Override
    public void onPostHandle(VSListData data) {
        filterItems(data.list);
    }

}
