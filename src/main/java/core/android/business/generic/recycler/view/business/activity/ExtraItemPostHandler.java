/*
 * Post-processes a parsed search result list by inserting one synthetic VSCommonItem, with css
 * 5020 and jump_css 6, right after the first result. onPostHandle skips this when the first item's
 * css is 2030. A null or empty list is left unchanged.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

import java.util.ArrayList;
import java.util.List;

public class ExtraItemPostHandler implements VSListData.PostHandler {
    private final String logTag = this.getClass()
            .getSimpleName();

    /**
     * 插入一个按钮, 界面显示为在搜索结果列表第一个搜索结果后
     *
     * @param data
     */
    private void insertExtraItem(VSListData<?> data) {
        if (null != data.list && data.list.size() > 0) {
            List temp = new ArrayList<>();
            for (int i = 0; i < data.list.size(); i++) {
                temp.add(data.list.get(i));
                // Only index 0 triggers the insert, so [a, b] becomes [a, extra, b] and [a]
                // becomes [a, extra]; the rebuilt list then replaces data.list.
                if (i == 0) {
                    VSCommonItem fakeItem = new VSCommonItem();
                    fakeItem.css = 5020;
                    fakeItem.jump_css = 6;
                    temp.add(fakeItem);
                }
            }
            data.list = temp;
        }
    }

    @Override
    public void onPostHandle(VSListData<?> data) {
        if (null != data) {
            if (null != data.list
                    && (data.list.isEmpty()
                    || ((VSCommonItem) data.list.get(0)).css != 2030)) {
                insertExtraItem(data);
            }
        }
    }
}
