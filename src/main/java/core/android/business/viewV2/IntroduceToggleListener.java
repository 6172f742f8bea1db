/*
 * Toggles an IntroduceView between its collapsed and expanded description on each tap, based on
 * the view's expanded flag.
 */
package core.android.business.viewV2;

import android.view.View;

class IntroduceToggleListener
        implements View.OnClickListener {
    final IntroduceView view;

    IntroduceToggleListener(IntroduceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.expanded) {
            this.view.collapse();
        } else {
            this.view.expand();
        }
    }
}
