/*
 * Watches one path for DELETE and DELETE_SELF events and hands the affected path to a
 * PathChangeListener on the UI thread.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.os.FileObserver;

import core.android.business.generic.recycler.list.ThreadHelper;

class DirectoryObserver extends FileObserver {
    protected final String tag = getClass().getSimpleName();
    private String path = null;
    private PathChangeListener listener;

    public DirectoryObserver(String path, PathChangeListener l) {
        super(path, DELETE | DELETE_SELF);
        this.path = path;
        this.listener = l;
    }

    @Override
    public void onEvent(int event, String path) {
        // A null event path is replaced by the watched path, so the listener always receives a
        // value.
        if (path == null) {
            path = this.path;
        }
        // Masking with ALL_EVENTS drops flag bits outside the event set, so a deletion carrying
        // extra flags still compares equal to DELETE or DELETE_SELF.
        int de = event & FileObserver.ALL_EVENTS;
        if (de == FileObserver.DELETE || de == FileObserver.DELETE_SELF) {
            if (listener != null) {
                // events come on the observer's thread; the list is changed on the UI thread
                final String changed = path;
                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPathChanged(changed);
                    }
                });
            }
        }
    }
}
