/*
 * Leaves the download screen for HomeActivity with the HIDE_DRAWER_LAYOUT extra set to true. It
 * then finishes the current activity so Back does not return to it.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Intent;
import android.view.View;

class GoHomeClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    GoHomeClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
        intent.putExtra("HIDE_DRAWER_LAYOUT", true);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }

}
