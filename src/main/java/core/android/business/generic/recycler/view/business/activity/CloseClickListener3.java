/*
 * Closes the full-screen wallpaper activity when its close control is tapped, by finishing that
 * activity directly.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final WallpaperDetailFullScreenActivity activity;

    CloseClickListener3(WallpaperDetailFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
