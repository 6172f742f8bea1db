/*
 * Runs on the loader thread, where SearchCallback posts it. It parses the HTTP body into a
 * VSListData of VSCommonItem objects and hands the list to a PostResultRunnable on the UI thread,
 * so parsing stays off the UI thread and the view is only touched on it.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;

import java.util.List;

class ParseRunnable implements Runnable {
    final SearchCallback callback;
    final String body;

    ParseRunnable(SearchCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        VSListData listData = new VSListData.Builder().setItemClass(VSCommonItem.class).build();
        listData.parse(body);
        List list = listData.list;
        ThreadHelper.getInstance().runOnUiThread(new PostResultRunnable(this, list));
    }
}
