/*
 * Mutable record pairing a DownloadInfo with a status code, a sequence number and a label, all
 * public and set together by the constructor.
 */
package core.android.business.model;

import core.android.library.download.model.DownloadInfo;

public class DownloadEntry {
    public int status = 0;
    public int sequence;
    public String label;
    public DownloadInfo info;

    public DownloadEntry(int status, int sequence, String label,
            DownloadInfo info) {
        this.status = status;
        this.sequence = sequence;
        this.label = label;
        this.info = info;
    }
}
