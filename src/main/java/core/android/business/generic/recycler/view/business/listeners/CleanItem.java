/*
 * One row of the cleaner list, holding its name, formatted size, display state, icon and colour
 * for CleanItemAdapter.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.graphics.Color;

/**
 * 记录item当前状态
 */
class CleanItem {
    public String title;
    public String itemValue = "0";
    /**
     * CleanItemAdapter draws 0 as loading, 1 as the size value, 2 as a tick and 3 as waiting.
     */
    public int state = 0;
    public int iconRes = 0;
    public int color = Color.GRAY;

    public CleanItem() {
    }

}
