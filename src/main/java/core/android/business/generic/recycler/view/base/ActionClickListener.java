/*
 * Click handler that bindActionButton sets on the title bar's left button. It hands the code 203
 * and the application context to JumpDispatcher.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

class ActionClickListener implements View.OnClickListener {

    final BaseViewPagerActivity activity;

    ActionClickListener(BaseViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JumpDispatcher.dispatchJump(203, activity.getApplicationContext(), null, null);
    }
}
