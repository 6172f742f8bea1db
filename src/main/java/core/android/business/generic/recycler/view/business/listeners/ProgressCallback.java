/*
 * On every progress report, it posts a ProgressColorRunnable to fragment.handler. The progress
 * value itself is not passed on.
 */
package core.android.business.generic.recycler.view.business.listeners;

import core.android.business.feature.clean.render.StateChangeListener;

class ProgressCallback implements StateChangeListener {
    final CleanerFragment fragment;

    ProgressCallback(CleanerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {
        fragment.handler.post(new ProgressColorRunnable(this));
    }
}
