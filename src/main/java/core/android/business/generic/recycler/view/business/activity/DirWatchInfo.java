/*
 * An ApkItem that can watch its own file path for deletion. The copying constructor builds a
 * DirectoryObserver on filePath that reports to the given listener, and startWatching and
 * stopWatching control that observer.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.apps.ApkItem;

public class DirWatchInfo extends ApkItem {
    private DirectoryObserver watcher;
    private boolean watching = false;

    /**
     * Leaves watcher null, so startWatching and stopWatching do nothing for items built this way.
     */
    public DirWatchInfo() {
    }

    public DirWatchInfo(ApkItem file, PathChangeListener l) {
        super(file);
        watcher = new DirectoryObserver(file.filePath, l);
    }

    /**
     * The watching flag is only stored; startWatching and stopWatching neither read nor change it.
     */
    public void setWatching(boolean watching) {
        this.watching = watching;
    }

    public boolean getWatching() {
        return watching;
    }

    public void startWatching() {
        if (watcher != null) {
            watcher.startWatching();
        }
    }

    public void stopWatching() {
        if (watcher != null) {
            watcher.stopWatching();
        }

    }

}
