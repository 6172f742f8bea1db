/*
 * Click handler for the topic header's collect button: it passes 301, the fragment's host context
 * and two nulls to JumpDispatcher.dispatchJump.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

class CollectClickListener implements View.OnClickListener {

	final TopicHeaderFragment fragment;

	CollectClickListener(TopicHeaderFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		JumpDispatcher.dispatchJump(301, fragment.getHostContext(), null, null);
	}
}
