/*
 * Handles the title bar's download button by passing jump code 203 and the fragment's application
 * context to JumpDispatcher, with both other arguments null.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

class DownloadClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    DownloadClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JumpDispatcher.dispatchJump(203, fragment.getAppContext(), null, null);
    }
}
