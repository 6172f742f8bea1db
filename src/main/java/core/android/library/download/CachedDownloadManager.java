/*
 * Adds one operation to BaseDownloadManager: it deletes every stored download whose filePath
 * equals a given path, together with its file, while holding the shared lock.
 */
package core.android.library.download;

import core.android.library.download.model.DownloadInfo;
import core.android.library.download.task.BaseDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class CachedDownloadManager extends BaseDownloadManager {

    public void removeByFilePath(String filePath) {
        synchronized (lock) {
            // This copies the values first, so the loop walks a fixed snapshot while
            // deleteDownload removes entries from downloadMap; a null filePath argument throws at
            // equals.
            List<DownloadInfo> list = new ArrayList<>(downloadMap.values());
            for (DownloadInfo downloadInfo : list) {
                if (filePath.equals(downloadInfo.filePath)) {
                    this.deleteDownload(downloadInfo.objid, true);
                }
            }
        }
    }
}
