/*
 * Runs on the UI thread after JunkCleanThread finishes. It shows a short toast made of the
 * formatted freed size, a space and the memory-saved message.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.widget.Toast;

import core.android.business.StringIds;

class MemorySavedRunnable implements Runnable {
    final JunkCleanThread cleaner;
    final String text;

    MemorySavedRunnable(JunkCleanThread cleaner, String text) {
        this.cleaner = cleaner;
        this.text = text;
    }

    @Override
    public void run() {
        String m = text + " " + this.cleaner.context.getResources().getString(StringIds.floating_window_memory_saved);
        Toast.makeText(this.cleaner.context, m, 0).show();
    }
}
