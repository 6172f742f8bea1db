/*
 * Click listener for the search bar's clear icon that empties the bar's search EditText.
 */
package core.android.business.view.titlebar;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

  final SearchTitleBar owner;

  ClearTextListener(SearchTitleBar editView) {
    this.owner = editView;
  }

  @Override public void onClick(View v) {this.owner.searchText.setText("");}
}
