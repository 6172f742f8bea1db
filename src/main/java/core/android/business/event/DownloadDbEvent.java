/*
 * Bundles a DownloadInfo with an int position in public, mutable fields.
 */
package core.android.business.event;

import core.android.library.download.model.DownloadInfo;

public class DownloadDbEvent {

    public DownloadInfo download;
    public int position;

    /**
     * Stores both arguments as given, without null or range checks.
     */
    public DownloadDbEvent(DownloadInfo download, int position) {
        this.download = download;
        this.position = position;
    }
}
