/*
 * Back button of the APK manager title bar: it finishes the hosting activity, which closes the
 * fragment with it.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ApkManagerFragment fragment;

    BackClickListener2(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
