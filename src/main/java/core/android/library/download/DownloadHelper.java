/*
 * Gives the rest of the app one shared instance, from getInstance, that forwards each call to a
 * single CachedDownloadManager. Every public instance method except getDownloadList and
 * getCompletedList is synchronized on the helper, and the manager also guards its map with its own
 * static lock. reloadDownloadList reads the stored rows through DownloadDbUtils and marks
 * isUpdated on each. It then hands them to restoreList, which filters them and replaces the
 * manager's map. getDownloadState and getDownloadedInfo combine stored records with installed
 * versions read from PackageManager.
 */
package core.android.library.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lidroid.xutils.c.c_2;

import core.android.business.application.VSApplication;
import core.android.library.data.VSCommonItem;
import core.android.library.download.db.DownloadDbUtils;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.download.support.DownloadDataObserver;
import core.android.library.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {

    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final boolean enabled = false;

    private final String tag = this.getClass().getSimpleName();

    private final CachedDownloadManager manager = new CachedDownloadManager();

    public DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 从本地数据库读取，恢复下载任务
     */
    private synchronized void restoreList(List<DownloadInfo> infoList) {
        // A null list leaves the manager untouched; an empty list still reaches replaceAll and
        // clears its map.
        if (infoList != null) {
            List<DownloadInfo> newList = new ArrayList<>();
            boolean isModifyInfo = false;
            String pkgName = VSApplication.getInstance().getPackageName();
            for (DownloadInfo downloadInfo : infoList) {
                // Records for this app's own package are dropped when their version_code is not
                // above the running version; for example, running version 30 drops a record at 30
                // but keeps one at 31.
                if (TextUtils.equals(downloadInfo.objid, pkgName)) {
                    int currentVersionCode = PackageUtils.getVersionCode(VSApplication.getInstance());
                    if (downloadInfo.version_code <= currentVersionCode) {
                        isModifyInfo = true;
                        continue;
                    }
                }
                manager.setJumpCss(downloadInfo);
                newList.add(downloadInfo);
                c_2<File> downloadTask = downloadInfo.downloadTask;
                int state = DownloadStateUtil.getBaseState(downloadInfo.downloadState);
                int progress = DownloadStateUtil.getProgress(downloadInfo.downloadState);
                // A record in state 1 or 2 that has no task handle is rewritten to state 3 with
                // its progress bits kept, and state 3 is one of the states resumeAllDownloads
                // restarts.
                if (downloadTask == null && (state == 2 || state == 1)) {
                    downloadInfo.downloadState = DownloadStateUtil.setState(downloadInfo.downloadState, 3);
                }
            }
            if (isModifyInfo) {
                // This runs before replaceAll, so it sees the map as it stood before the reload: a
                // stored self entry is removed with its file, and otherwise observers only receive
                // state 6 for the package.
                getInstance().cancelDownload(pkgName, true);
            }
            manager.replaceAll(newList);
        }
    }

    /**
     * Returns the stored packed state when a record exists. Without one it returns 8 when the
     * installed version is lower than versionCode and 6 when it is equal or higher. It returns 0
     * when the package lookup throws; for example, installed 10 and asked 12 gives 8.
     */
    public synchronized int getDownloadState(Context context, final String objid, int versionCode) {
        DownloadInfo downloadInfo = getDownloadInfo(objid);
        int state = 0;
        if (downloadInfo != null) {
            state = downloadInfo.downloadState;
        } else {
            try {
                if (isInstalledVersionAtLeast(context, objid, versionCode)) {
                    //已安装的版本低于该版本
                    state = DownloadStateUtil.makeState(0, 8);
                } else {
                    //已安装同版本或更高版本
                    state = DownloadStateUtil.makeState(0, 6);
                }
            } catch (Exception e) {
            }
        }
        return state;
    }

    public synchronized DownloadInfo getDownloadInfo(String objid) {
        return manager.findDownloadInfo(objid);
    }

    public synchronized DownloadInfo getDownloadedInfo(String objid, int versionCode) {
        DownloadInfo downloadInfo = manager.getDownloadInfo(objid, versionCode);
        DownloadInfo returnInfo = null;
        if (downloadInfo != null) {
            // The record is returned only when its version_code matches and its base state is 5;
            // any other version or state yields null.
            if (DownloadStateUtil.getBaseState(downloadInfo.downloadState) == 5) {
                returnInfo = downloadInfo;
            }
        }
        return returnInfo;
    }

    public synchronized void reloadDownloadList(Context context) {
        List<DownloadInfo> allDownloadInfo = DownloadDbUtils.queryAll(context);
        if (allDownloadInfo != null) {
            for (DownloadInfo info : allDownloadInfo) {
                try {
                    // isUpdated becomes true only when the installed version is below the record's
                    // version; when the lookup throws, the value loaded from the database is kept.
                    info.isUpdated = getInstance().isInstalledVersionAtLeast(context, info.objid, info.version_code);
                } catch (Exception e) {
                    //异常代表未安装
                }
            }
            restoreList(allDownloadInfo);
        }
    }

    public synchronized void downloadItem(VSCommonItem item) {
        // Passing isDownload false lets an existing record be paused, resumed, installed or opened
        // according to its state, rather than only started.
        manager.onDownloadAction2(item, false);
    }

    public synchronized void resumeDownload(DownloadInfo info) {
        manager.resumeDownload2(info);
    }

    public synchronized void addDownloadObserver(DownloadDataObserver observer) {
        manager.addDownloadObserver(observer);
    }

    public synchronized void createDownload(String title, String objid, int versionCode, String downloadUrl) {
        VSCommonItem item = new VSCommonItem();
        item.title = title;
        item.item_type = 0;
        item.css = 2005;
        item.version_code = versionCode;
        item.download_url = downloadUrl;
        item.objid = objid;
        downloadItem(item);
    }

    /**
     * 重命名
     */
    public synchronized void renameDownload(String oldObjId, String newObjId, String title) {
        manager.renameDownload(oldObjId, newObjId, title);
    }

    public synchronized void cancelDownload(String objId, boolean deleteFile) {
        manager.cancelDownload(objId, deleteFile);
    }

    public synchronized void downloadItems(java.util.List<VSCommonItem> items) {
        manager.downloadItems(items);
    }

    public List<DownloadInfo> getDownloadList() {
        return manager.getVisibleList();
    }

    public synchronized void removeDownloadObserver(DownloadDataObserver observer) {
        manager.removeDownloadObserver(observer);
    }

    public synchronized void pauseDownload(String objid) {
        manager.pauseDownloadByObjid(objid);
    }

    public synchronized void deleteDownload(String objid, boolean migration) {
        manager.deleteDownload(objid, migration);
    }

    /**
     * 返回已完成列表
     */
    public List<DownloadInfo> getCompletedList() {
        return manager.getCompletedList();
    }

    public synchronized void removeByPackage(String filePath) {
        // This matches on each record's filePath, not on a package name.
        manager.removeByFilePath(filePath);
    }

    public synchronized void stopAllDownload() {
        manager.stopAllDownload2();
    }

    public synchronized void installDownload(String objid) {
        manager.installDownload(objid);
    }

    public synchronized void resumeAllDownloads() {
        manager.resumeAllDownload2();
    }

    public synchronized int[] getDownloadPosition(String objId) {
        // Returns {0, index} from the last visible list, {1, index} from the last completed list,
        // or {-1, -1}.
        return manager.getPosition(objId);
    }

    public synchronized void clearCompleted() {
        // This acts on the list cached by the last getCompletedList call, so nothing is cleared
        // before that call has run.
        manager.clearCompleted();
    }

    public synchronized boolean isDownloading(String objId) {
        return manager.isDownloading(objId);
    }

    /**
     * 已安装版本低于 newVersionCode 时返回 true
     */
    public synchronized boolean isInstalledVersionAtLeast(Context context, String packageName, int newVersionCode)
            throws Exception {
        PackageManager manager = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // callers treat that exception as not installed.
        PackageInfo info = manager.getPackageInfo(packageName, 0);
        if (info == null) {
            throw new Exception();
        }
        return info.versionCode < newVersionCode;
    }
}
