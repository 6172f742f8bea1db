package core.android.business.view.titlebar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search box's clear icon while the box holds text and hides it when the box is empty.
 */
class SearchTextWatcher implements TextWatcher {

  final SearchTitleBar owner;

  SearchTextWatcher(SearchTitleBar titleBar) {
    this.owner = titleBar;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    owner.cancelIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
  }
}
