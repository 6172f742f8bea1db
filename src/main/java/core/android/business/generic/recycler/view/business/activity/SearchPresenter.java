/*
 * Presenter that links SearchFragment and SearchHistoryModel. setContext creates and attaches the
 * model. bindView then stores the fragment and fills it with history, recommendations and the ad.
 * User actions from the listeners go on to the model or start SearchResultActivity. setContext
 * must run before bindView. Many methods swallow NullPointerException, so they end quietly while
 * model or view is null.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;

import core.android.business.data.HighlightItem;
import core.android.business.generic.recycler.contract.ListDataView;
import core.android.business.generic.recycler.contract.ListPageCallback;
import core.android.business.generic.recycler.contract.ListPageView;
import core.android.business.generic.recycler.contract.SearchView;
import core.android.library.data.VSCommonItem;

import java.util.List;

public class SearchPresenter implements ListPageCallback, SearchView {
    /**
     * 获取TAG标签值
     */
    protected final String logTag = this.getClass().getSimpleName();
    private Context context;
    private ListPageView model;
    private ListDataView view;

    /**
     * refresh2 catches its own failure, so the grid and ad still load; a null model or view
     * silently ends the rest.
     */
    private void refreshUi() {
        try {
            refresh2();
            HighlightItem[][] item = model.getItemGrid();
            view.setItemGrid(item);
            view.hideLoading();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        //把对象绑定到指定视图上
        model = new SearchHistoryModel();
        model.attachView(SearchPresenter.this);
    }

    @Override
    public void bindView(ListDataView view) {
        this.view = view;
        refreshUi();
    }

    /**
     * 通过点击热词或Enter键时，先执行removeName()，再通过Intent跳转发请求进行搜索，并显示相关内容
     *
     * @param query
     */
    @Override
    public void setQueryHint(CharSequence query) {
        // removeName stores a non-empty query in history, dropping the oldest past ten, before the
        // result activity is started.
        if (query == null) {
            query = "";
        }
        //点击搜索时，把点击的内容保存到history数组中
        model.removeName(query.toString());
        Intent intent = SearchResultActivity.createIntent(getAppContext(), query.toString());
        getAppContext().startActivity(intent);
    }

    @Override
    public void setSearchText(String title) {
        try {
            model.addName(title);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showItems(String query, List<VSCommonItem> datas) {
        try {
            view.showItems(query, datas);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public Context getAppContext() {
        return context.getApplicationContext();
    }

    /**
     * 通过输入框内容的改变，执行showError()函数
     *
     * @param query
     */
    @Override
    public void showHint(String query) {
        try {
            // Two or more trimmed characters ask the model for suggestions. Shorter text only
            // dismisses the drop-down, so "a " trims to "a" and just dismisses.
            if (query != null && query.trim().length() >= 2) {
                model.showError(query);
            } else {
                view.showLoading();
            }
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void refresh() {
        // Only the view is dropped; the model and its history stay in memory.
        view = null;
    }

    @Override
    public void release() {
        // The model's detach writes history to preferences before the model is dropped.
        model.detach();
        model = null;
    }

    @Override
    public void refresh2() {
        try {
            //把add到selectedNames中的数据返回setNames()中再处理
            view.setNames(model.getSelectedNames());
        } catch (NullPointerException e) {
        }
    }

    /**
     * 重新获取推荐内容并显示
     */
    @Override
    public void focusInput() {
        HighlightItem[][] item = model.getItemGrid();
        //获取推荐软件种类及顺序
        view.setItemGrid(item);
    }

    /**
     * 删除selectedNames中的数据
     */
    @Override
    public void hideKeyboard() {
        try {
            model.clearNames();
        } catch (NullPointerException e) {
        }
    }

    /**
     * model.refresh only clears the last suggestion query, so the same text can be requested
     * again; nothing is written here.
     */
    public void saveHistory() {
        model.refresh();
    }
}
