package core.android.business.model;

import core.android.library.download.model.DownloadInfo;

public class DownloadTaskHolder {

    public DownloadInfo download;
    public int position;

    public DownloadTaskHolder(DownloadInfo download, int position) {
        this.download = download;
        this.position = position;
    }
}
