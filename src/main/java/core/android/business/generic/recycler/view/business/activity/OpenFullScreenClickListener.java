/*
 * Opens the full-screen wallpaper activity for the fragment's current picture when the detail
 * image is tapped.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class OpenFullScreenClickListener implements View.OnClickListener {
    final WallpaperDetailFragment fragment;

    OpenFullScreenClickListener(WallpaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WallpaperDetailFullScreenActivity.start(fragment.getActivity(), fragment.item.picture);
    }
}
