/*
 * A list model that, after each finished request, records the position of the first item whose css
 * is 2014, which the view reads through getTopIndex.
 */
package core.android.business.generic.recycler.base.model;

import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.list.ModelStrategy;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

import java.util.List;

public class SpecialItemPresenter extends BaseModel<VSListData> {

    /**
     * -1 means no such item, or no list.
     */
    private int topIndex = -1;

    public SpecialItemPresenter(VSListData data, ModelStrategy<VSListData> strategy) {
        super(data, strategy);
    }

    @Override
    public void onRequestFinished(int type) {
        super.onRequestFinished(type);

        // Reset first so a new list without such an item doesn't keep the old position; css values
        // [7, 2014, 2014] give 1, and [7, 8] give -1.
        topIndex = -1;
        List<VSCommonItem> list = getData().getList();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                VSCommonItem item = list.get(i);
                // index of the first item whose css is 2014
                if (2014 == item.css) {
                    topIndex = i;
                    break;
                }
            }
        }
    }

    public int getTopIndex() {
        return topIndex;
    }
}
