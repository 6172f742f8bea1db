/*
 * Click listener set on the title bar's back icon that keeps a reference to its owning
 * TitlebarView.
 */
package core.android.business.view.titlebar;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final TitlebarView owner;

  BackClickListener(TitlebarView titlebarView) {
    this.owner = titlebarView;
  }

  @Override
  public void onClick(View v) {
  }
}
