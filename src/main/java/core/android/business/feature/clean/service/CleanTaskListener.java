/*
 * Receives clean-task events and writes them back into the owning CleanerService. It sets the
 * service state and marks finished categories in cleanDone. It forwards range values to the client
 * callback, and on completion clears cleanTask and stamps cleanFinishTime.
 */
package core.android.business.feature.clean.service;

import core.android.business.feature.clean.listener.CleanEventListener;

class CleanTaskListener implements CleanEventListener {
    final CleanerService service;

    CleanTaskListener(CleanerService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        this.service.state = 3;

        if (this.service.listener != null) {
            this.service.listener.onCancel();
        }
    }

    @Override
    public void onValues(int... values) {
        // Needs at least two values; a null or shorter array is dropped silently, and so is every
        // event when no callback is set.
        if (this.service.listener == null || (values == null || values.length < 2)) {
            return;
        }

        this.service.listener.onRange(values[0], values[1]);
    }

    @Override
    public void onUpdate(int id, long size, long allSize) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onProgress(int category) {
        // category indexes a five-slot array, so it must be 0 to 4.
        this.service.cleanDone[category] = true;
    }

    @Override
    public void onData(Object... data) {
        this.service.state = 4;
        this.service.cleanTask = null;

        if (this.service.listener != null) {
            this.service.listener.onError();
        }

        this.service.cleanFinishTime = System.currentTimeMillis();
    }
}
