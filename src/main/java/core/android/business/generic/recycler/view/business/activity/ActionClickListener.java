/*
 * Opens jump target 301 through JumpDispatcher for the fragment's wallpaper item when the action
 * icon is tapped, with no extra argument.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;

class ActionClickListener implements View.OnClickListener {
    final WallpaperDetailFragment fragment;

    ActionClickListener(WallpaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JumpDispatcher.dispatchJump(301, fragment.getActivity(), fragment.item, null);
    }
}
