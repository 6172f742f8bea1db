/*
 * On a click, logs a stats event and calls the presenter's focusInput, which samples a new
 * recommendation grid from the model and shows it.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.library.stats.EventLogger;

class ChangeRecommendListener implements View.OnClickListener {
    final SearchFragment fragment;

    ChangeRecommendListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(fragment.getContext(), "S000D7", null);
        fragment.presenter.focusInput();
    }
}
