/*
 * On a click, passes jump code 203 and the result activity's application context to
 * JumpDispatcher, the same jump the search fragment's download button makes.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

class HelpClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    HelpClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JumpDispatcher.dispatchJump(203, activity.getApplicationContext(), null, null);
    }
}
