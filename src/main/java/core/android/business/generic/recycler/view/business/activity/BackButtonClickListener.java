/*
 * Finishes the host activity when the topic page's back button is tapped, so the fragment must
 * still be attached at click time.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

	final TopicHeaderFragment fragment;

	BackButtonClickListener(TopicHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
