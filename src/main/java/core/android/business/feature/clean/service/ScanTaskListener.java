/*
 * Relays cache-scan events into CleanerService. It marks the scanning state, adds up per-category
 * byte counts, keeps the running total and flags finished categories. It forwards progress, bytes
 * and item names to the client callback. At the end it picks the next state and stores the
 * CleanParams the scan produced.
 */
package core.android.business.feature.clean.service;

import core.android.business.feature.clean.model.CleanParams;
import core.android.business.feature.clean.listener.CleanEventListener;

class ScanTaskListener implements CleanEventListener {
    final CleanerService service;

    ScanTaskListener(CleanerService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        this.service.state = 1;
        if (this.service.listener != null) {
            this.service.listener.onStart();
        }
    }

    @Override
    public void onValues(int... values) {
        if (this.service.listener == null || (values == null || values.length <= 0)) {
            return;
        }

        this.service.listener.onProgress(values[0]);
    }

    @Override
    public void onUpdate(int id, long size, long allSize) {
        // sizes[id] adds up each report for a category, while totalCleaned takes allSize as given;
        // reports of 100 and 50 for id 2 leave sizes[2] at 150.
        this.service.sizes[id] += size;

        this.service.totalCleaned = allSize;
        if (this.service.listener != null) {
            this.service.listener.onProgressBytes(id, size, allSize);
        }
    }

    @Override
    public void onMessage(String message) {
        if (this.service.listener == null || message == null) {
            return;
        }

        this.service.listener.onItem(message);
    }

    @Override
    public void onProgress(int category) {
        this.service.scanDone[category] = true;
    }

    @Override
    public void onData(Object... data) {
        // 5 (excellent): the scan found nothing to clean.
        this.service.state = this.service.totalCleaned > 0 ? 2 : 5;
        this.service.scanTask = null;

        if (this.service.listener != null) {
            this.service.listener.onFinish();
        }

        // cleanParams is replaced only after onFinish returns, so a callback reacting inside
        // onFinish still sees the previous params; data that isn't a CleanParams leaves it null.
        this.service.cleanParams = null;
        if (data != null && data.length > 0) {
            if (data[0] instanceof CleanParams) {
                this.service.cleanParams = (CleanParams) data[0];
            }
        }
    }
}
