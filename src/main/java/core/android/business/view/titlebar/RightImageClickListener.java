/*
 * Click listener for the title bar's right icon. It passes the fixed jump code 201 and the owner's
 * context, with null for the remaining arguments, to JumpDispatcher.
 */
package core.android.business.view.titlebar;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

class RightImageClickListener implements View.OnClickListener {
  final TitlebarView owner;

  RightImageClickListener(TitlebarView titlebarView) {
    this.owner = titlebarView;
  }

  @Override
  public void onClick(View v) {
    JumpDispatcher.dispatchJump(201, owner.getContext(), null, null);
  }
}
