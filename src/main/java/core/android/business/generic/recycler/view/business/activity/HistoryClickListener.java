/*
 * Routes clicks from the clear-all button and from each history row's delete view to the
 * presenter, telling them apart by view id.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.ViewIds;

/**
 * 点击清空历史记录或删除单条历史记录执行的操作
 */
class HistoryClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    HistoryClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.clearAllHistoriesButton) {
            //删除selectedNames中的数据
            fragment.presenter.hideKeyboard();
        } else if (id == ViewIds.deleteView) {
            //删除selectedNames中对应位置的数据
            final String title = (String) v.getTag();
            // The title is the tag setNames put on the delete view; setSearchText passes it on to
            // the model's addName, which removes it from history.
            fragment.presenter.setSearchText(title);
        }
    }
}
