/*
 * Back-button handler set by TitlebarFragment.bindBackButton; a click finishes the fragment's host
 * activity.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

    FinishOnClickListener(TitlebarFragment x) {
        fragment = x;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

    final TitlebarFragment fragment;
}
