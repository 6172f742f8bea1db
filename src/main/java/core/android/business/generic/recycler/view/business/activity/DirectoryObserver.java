package core.android.business.generic.recycler.view.business.activity;

import android.os.FileObserver;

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
        if (path == null) {
            path = this.path;
        }
        int de = event & FileObserver.ALL_EVENTS;
        if (de == FileObserver.DELETE || de == FileObserver.DELETE_SELF) {
            if (listener != null) {
                listener.onPathChanged(path);
            }
        }
    }
}
