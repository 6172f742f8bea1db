package core.android.business.generic.recycler.view.business.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容改变时请求联想词
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.presenter.showHint(s.toString().trim());
    }
}
