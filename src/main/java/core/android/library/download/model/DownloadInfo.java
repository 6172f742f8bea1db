/*
 * Extends VSCommonItem with per-download data: the file path, the downloader handle, sizes, timing
 * and flags. A new instance starts with packed state 0.
 */
package core.android.library.download.model;

import com.lidroid.xutils.c.c_2;

import core.android.library.data.VSCommonItem;

import java.io.File;

public class DownloadInfo extends VSCommonItem {
    public float progress;
    public String filePath;
    /**
     * This handle is set by startDownloadTask and queried by onDownloadAction2; null means no live
     * task is known.
     */
    public c_2<File> downloadTask;

    public long downloadedSize;

    public long totalSize;

    public boolean showNotification = true;

    public boolean resumable = true;

    public long lastUpdateTime;

    public long startTime;

    public long wallpaperMode;

    public DownloadInfo() {
        this.downloadState = 0;
    }
}
