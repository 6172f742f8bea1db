/*
 * Handles the keyboard search action in the search fragment. It logs a stats event, hides the soft
 * keyboard, and passes the typed text to the presenter's setQueryHint, or the trimmed hint if the
 * box is empty. setQueryHint then saves the query to history and opens the result activity.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import core.android.library.stats.EventLogger;

/**
 * 重写键盘回车键响应方法
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                EventLogger.logEvent(fragment.getContext(), "S000D2", null);
                // 执行点击搜索按钮时的操作

                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏键盘
                imm.hideSoftInputFromWindow(fragment.searchText.getWindowToken(), 0);
                //输入为空时使用提示文字作为关键词进行搜索
                CharSequence txt = v.getText();
                if (TextUtils.isEmpty(txt)) {
                    CharSequence h = v.getHint();
                    if (h != null) {
                        txt = h.toString().trim();
                    }
                }
                // There is no empty check here. A null txt becomes "" in setQueryHint, removeName
                // ignores the empty string, and the result activity is still started with it.
                fragment.presenter.setQueryHint(txt);
                return true;
            default:
                return false;
        }
    }
}
