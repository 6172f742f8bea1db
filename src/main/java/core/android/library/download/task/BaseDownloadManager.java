/*
 * Holds every known download as a DownloadInfo in a ConcurrentHashMap keyed by objid, and moves
 * each one through packed states built with DownloadStateUtil. onDownloadAction2 is the main entry
 * point: from the stored record and its task handle it decides whether to start, pause, resume,
 * install or open. Each state change notifies observers and posts events, both as Runnables run on
 * the UI thread through ThreadHelper. A changed record is posted as a DownloadDbEvent with code 10
 * and a removed one with code 11. A static lock guards map lookups and compound updates, and
 * getVisibleList and getCompletedList cache their sorted results for getPosition and
 * clearCompleted.
 */
package core.android.library.download.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lidroid.xutils.c.c_2;
import com.lidroid.xutils.f;

import core.android.business.StringIds;
import core.android.business.application.VSApplication;
import core.android.business.model.DownloadEntry;
import core.android.business.event.DownloadDbEvent;
import core.android.business.model.PathHolder;
import core.android.business.model.TextHolder;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.data.VSCommonItem;
import core.android.library.download.model.DownloadInfo;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.download.support.DownloadComparator;
import core.android.library.download.support.DownloadDataObserver;
import core.android.library.holder.DownloadTaskHolder;
import core.android.library.log.Logger;
import core.android.library.path.GamePath;
import core.android.library.util.FileUtils;
import core.android.library.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BaseDownloadManager {

    /**
     * The lock is static, so every instance of this class and its subclasses serializes on the
     * same monitor; Java monitors are reentrant, so nested calls such as clearCompleted into
     * deleteDownload do not block.
     */
    protected static final Object lock = new Object();
    /**
     * 管理现有的下载, 线程安全，已经下载，或者下载未完成
     */
    protected final ConcurrentHashMap<String, DownloadInfo> downloadMap = new ConcurrentHashMap<>();

    /**
     * 最近一次已完成列表排序结果
     */
    protected ArrayList<DownloadInfo> completedList;

    /**
     * 最近一次下载列表排序结果
     */
    protected ArrayList<DownloadInfo> downloadingList;
    private f downloader = new f();
    /**
     * This list is read on the UI thread by DownloadObserverNotifier when the Runnable runs, not
     * when the notification is posted.
     */
    List<DownloadDataObserver> observers = new LinkedList<>();

    public BaseDownloadManager() {
        downloader.a(3);
    }

    void postDownloadMessage(int stateIdentify, int stateCode, String objId, DownloadInfo downloadInfo) {
        // The event is sent through postEvent, so it reaches the UI thread later;
        // pauseDownloadByObjid is the caller here and passes 6, -1 and an empty objId.
        postEvent(new DownloadEntry(stateIdentify, stateCode, objId, downloadInfo));
    }

    /**
     * 底层更新下载状态的驱动
     *
     * @param info the download info entity
     * @param progress   the progress value
     */
    void updateState(DownloadInfo info, float progress, int state) {
        // The state is written before observers and the database event are queued, so both see the
        // new value; for example, progress 0 and state 6 store exactly 6.
        info.downloadState = DownloadStateUtil.makeState(progress, state);
        notifyObservers(info.objid, info.downloadState);
        postEvent(new DownloadDbEvent(info, 10));
    }

    private void logStatus(String statusDesc) {
    }

    private void updateStateByObjid(String objid, float progress, int state) {
        // Used when no record exists for the objid, so only observers hear about it and nothing is
        // stored or posted as a database event.
        notifyObservers(objid, DownloadStateUtil.makeState(progress, state));
    }

    /**
     * Returns {parentPosition, index} when the record is in the list by equals, or null when the
     * list is null or lacks it; for example, index 2 with parent 0 gives {0, 2}.
     */
    private int[] findPosition(List<DownloadInfo> collection, DownloadInfo downloadInfo, int parentPosition) {
        int[] returnPosition = null;
        if (collection != null) {
            int[] position = new int[2];
            final int index = collection.indexOf(downloadInfo);
            if (index != -1) {
                position[0] = parentPosition;
                position[1] = index;
                returnPosition = position;
            }
        }
        return returnPosition;
    }

    private void notifyObservers(String objid, int state) {
        if (observers != null) {
            ThreadHelper.getInstance().runOnUiThread(new DownloadObserverNotifier(this, objid, state));
        }
    }

    /**
     * 发出列表刷新的通知
     */
    private void postListRefresh() {
        ThreadHelper.getInstance().runOnUiThread(new ListenerNotifier(this));
    }

    private void startDownloadTask(DownloadInfo info) {
        String downloadUrl = info.download_url;
        boolean update = true;
        boolean cancelable = true;
        // Characters in ":/@?()=&%" stay unescaped; because '%' is kept, encoding the stored URL
        // again on each resume leaves existing escapes intact, so "a b" becomes "a%20b" and then
        // stays that way.
        String encodeUrl = Uri.encode(downloadUrl, ":/@?()=&%");
        info.download_url = encodeUrl;
        // The path is stored before the task starts, so isFileExists, cancelDownload and
        // deleteDownload can use it.
        String path = getTargetPath(info);
        info.filePath = path;
        c_2<File> requestHandler = downloader.a(encodeUrl, path, update, cancelable, new DownloadCallback(this, info));
        // The handle is kept on the record so that onDownloadAction2, pauseDownload2,
        // cancelDownload and deleteDownload can reach the running task.
        info.downloadTask = requestHandler;
        // Progress bits are zeroed: the packed value becomes exactly 1, whatever it was before.
        info.downloadState = DownloadStateUtil.setState(0, 1);
        notifyObservers(info.objid, info.downloadState);
        postEvent(new DownloadDbEvent(info, 10));
    }

    //获取已安装app版本号
    private int getInstalledVersionCode(String objId) {
        PackageManager packageManager = VSApplication.getInstance().getPackageManager();
        // -1 means the package lookup failed; deleteDownload relies on this to pick state 0.
        int currentVersionCode = -1;
        try {
            PackageInfo info = packageManager.getPackageInfo(objId, 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    private String getTargetPath(DownloadInfo info) {
        String path = "";
        String finalObjid = info.objid;
        switch (info.item_type) {
            case 1:
                path = GamePath.getPicsPath();
                break;
            case 2:
                path = GamePath.getMusicPath();
                break;
            case 0:
                path = GamePath.getDownloadPath();
                // App downloads are named by the hash of objid plus version_code, for example
                // objid "x" at version 3 hashes "x_3", so each version gets its own file; other
                // types use objid unchanged.
                finalObjid = PackageUtils.md5(info.objid + "_" + info.version_code);
                break;
            case 3:
                path = GamePath.getBrowserPath();
                break;
            default:
                path = GamePath.getDownloadPath();
                break;
        }
        File pathFile = new File(path);
        // A missing directory triggers GamePath.init with the app name, and the path string chosen
        // above is still used unchanged.
        if (!pathFile.exists()) {
            GamePath.init(VSApplication.getInstance().getResources().getString(StringIds.app_name));
        }
        path = path + File.separator + finalObjid;
        return path;
    }

    /**
     * convert VSCommonItem to DownloadInfo
     */
    public DownloadInfo toDownloadInfo(VSCommonItem item) {
        DownloadInfo downloadInfo;
        // A DownloadInfo argument is returned as the same object without setJumpCss. Any other
        // item is copied field by field into a new record with progress 0 and its jump_css derived
        // from item_type.
        if (item instanceof DownloadInfo) {
            downloadInfo = (DownloadInfo) item;
        } else {
            downloadInfo = new DownloadInfo();
            downloadInfo.create_time = item.create_time;
            downloadInfo.description = item.description;
            downloadInfo.distribute = item.distribute;
            downloadInfo.download_url = item.download_url;
            downloadInfo.extra_value = item.extra_value;
            downloadInfo.icon = item.icon;
            downloadInfo.isSelected = item.isSelected;
            downloadInfo.items = item.items;
            downloadInfo.adapter_position = item.adapter_position;
            downloadInfo.adapter_sub_position = item.adapter_sub_position;
            downloadInfo.objid = item.objid;
            downloadInfo.progress = 0f;
            downloadInfo.picture = item.picture;
            downloadInfo.rating = item.rating;
            downloadInfo.size = item.size;
            downloadInfo.title = item.title;
            downloadInfo.total_count = item.total_count;
            downloadInfo.version_code = item.version_code;
            downloadInfo.version_name = item.version_name;
            downloadInfo.vsfrom = item.vsfrom;
            downloadInfo.vsFullFrom = item.vsFullFrom;
            downloadInfo.item_type = item.item_type;
            downloadInfo.downloadState = item.downloadState;
            downloadInfo.isUpdated = item.isUpdated;
            downloadInfo.listDownloadPosition = item.listDownloadPosition;
            downloadInfo.detailDownloadPosition = item.detailDownloadPosition;
            downloadInfo.activityName = item.activityName;
            setJumpCss(downloadInfo);
        }
        return downloadInfo;
    }

    /**
     * 根据base pkg name和版本号从现有下载记录中查找下载 info
     */
    public DownloadInfo getDownloadInfo(String objid, int versionCode) {
        DownloadInfo returnInfo;
        // Returns null both when no record exists and when the stored record has a different
        // version_code.
        synchronized (lock) {
            DownloadInfo info = downloadMap.get(objid);
            if (null != info) {
                if (info.version_code == versionCode) {
                    returnInfo = info;
                } else {
                    returnInfo = null;
                }
            } else {
                returnInfo = null;
            }
        }
        return returnInfo;
    }

    public List<DownloadInfo> getVisibleList() {
        ArrayList<DownloadInfo> list;
        synchronized (lock) {
            list = new ArrayList<>();
            Collection<DownloadInfo> collection = downloadMap.values();
            for (DownloadInfo downloadInfo : collection) {
                // A record is listed unless its state is 6, or its state is 5 and item_type is
                // neither 0 nor 3. That is exactly the complement of getCompletedList, so each
                // record lands in one of the two lists.
                final int state = DownloadStateUtil.getBaseState(downloadInfo.downloadState);
                if (state != 6) {
                    if (state == 5) {
                        if ((downloadInfo.item_type != 0) && (downloadInfo.item_type != 3)) {
                            continue;
                        }
                    }
                    list.add(downloadInfo);
                }
            }
            // Sort order 11 skips the type ranking, so this list is ordered by startTime alone.
            Collections.sort(list, new DownloadComparator(11));
            downloadingList = list;
        }
        return list;
    }

    /**
     * 点击下载按钮或者详情界面初始化时相应，业务入口
     */
    public void onDownloadAction2(VSCommonItem item, boolean isDownload) {
        // Null items and null objids are ignored, which also keeps a null key away from the
        // ConcurrentHashMap.
        if (item == null) {
            return;
        }
        if (item.objid == null) {
            return;
        }
        Logger.log("DownloadManager", "onDownloadAction()->" + item.objid);
        synchronized (lock) {
            DownloadInfo downloadInfo = downloadMap.get(item.objid);
            if (downloadInfo == null) {
                final int state = DownloadStateUtil.getBaseState(item.downloadState);
                // With no stored record, state 6 only posts a PathHolder event; any other state
                // turns the item into a stored record and starts a fresh task.
                if (state == 6) {
                    postEvent(new PathHolder(item.objid));
                    logStatus("无下载缓存信息----->打开状态");
                } else {
                    DownloadInfo info = toDownloadInfo(item);
                    // The record is stored before its task starts, so lookups made during the
                    // start already find it.
                    downloadMap.put(info.objid, info);
                    startNewDownload2(info);
                    logStatus("无下载缓存信息----->开始新的下载");
                }
            } else {
                final c_2<File> requestHandler = downloadInfo.downloadTask;
                final int state = DownloadStateUtil.getBaseState(downloadInfo.downloadState);
                // The state 5 and state 6 branches apply only when isDownload is false; with
                // isDownload true these records fall through to the handle checks below.
                if (state == 5 && !isDownload) {
                    if (isFileExists(downloadInfo)) {
                        doAfterDownload2(downloadInfo, false);
                        logStatus("有下载缓存信息----->下载成功，开始安装");
                    } else {
                        startNewDownload2(downloadInfo);
                        logStatus("有下载缓存信息----->下载成功，Apk意外丢失，重新下载");
                    }
                } else if (state == 6 && !isDownload) {
                    postEvent(new PathHolder(downloadInfo.objid));
                    logStatus("有下载缓存信息----->下载成功，安装成功，打开app");
                } else if (requestHandler != null) {
                    com.lidroid.xutils.c.f requestState = requestHandler.a();
                    logStatus("有下载缓存信息----->State:" + requestState.toString());
                    // LOADING, STARTED and WAITING pause only when isDownload is false, and
                    // SUCCESS leads to doAfterDownload2 under the same condition. CANCELLED and
                    // FAILURE resume in both cases, and any other handle state does nothing.
                    if (requestState == com.lidroid.xutils.c.f.LOADING && !isDownload) {
                        Logger.log("DownloadManager", "DownloadInfo:->Loading" + requestState);
                        pauseDownload2(downloadInfo);
                    } else if (requestState == com.lidroid.xutils.c.f.CANCELLED) {
                        resumeDownload2(downloadInfo);
                    } else if (requestState == com.lidroid.xutils.c.f.FAILURE) {
                        resumeDownload2(downloadInfo);
                    } else if (requestState == com.lidroid.xutils.c.f.STARTED && !isDownload) {
                        pauseDownload2(downloadInfo);
                    } else if (requestState == com.lidroid.xutils.c.f.SUCCESS && !isDownload) {
                        doAfterDownload2(downloadInfo, false);
                    } else if (requestState == com.lidroid.xutils.c.f.WAITING && !isDownload) {
                        Logger.log("DownloadManager", "DownloadInfo:->Wating" + requestState);
                        pauseDownload2(downloadInfo);
                    }
                } else {
                    // A record without a handle, such as one paused through pauseDownloadByObjid,
                    // is started again from here.
                    startNewDownload2(downloadInfo);
                    logStatus("有下载缓存信息----->Handler信息丢失，重新下载");
                }
            }
        }
    }

    public void startNewDownload2(DownloadInfo info) {
        Logger.log("DownloadManager", "startNewDownload()" + info.title);
        // startTime orders the lists, and only a new start resets it; resumeDownload2 keeps the
        // old value, so a resumed download keeps its place.
        info.startTime = System.currentTimeMillis();
        postEvent(new TextHolder(info.objid));
        startDownloadTask(info);
    }

    public void doAfterDownload2(final DownloadInfo info, boolean isSuccess) {
        Logger.log("DownloadManager", "doAfterDownload()" + info.title);
        // The event is skipped only when isSuccess is true and item_type is 1 or 2; every call in
        // this class passes false, so those calls always post it.
        if (!isSuccess || ((info.item_type != 2) && (info.item_type != 1))) {
            postEvent(new DownloadTaskHolder(info));
        }
    }

    public void addDownloadObserver(DownloadDataObserver observer) {
        // Duplicates are not checked, so an observer added twice is notified twice;
        // removeDownloadObserver removes one occurrence per call.
        observers.add(observer);
        Logger.log("DownloadManager", "addDownloadDataObserver" + observers.size());
    }

    /**
     * 发送事件
     */
    public void postEvent(final Object data) {
        // Delivery happens on the UI thread, after this method has returned.
        ThreadHelper.getInstance().runOnUiThread(new EventPoster(this, data));
    }

    /**
     * 重命名
     */
    public void renameDownload(String oldObjId, String newObjId, String title) {
        synchronized (lock) {
            DownloadInfo info = downloadMap.get(oldObjId);
            if (info != null) {
                downloadMap.remove(oldObjId);
                // put replaces any record already stored under newObjId.
                downloadMap.put(newObjId, info);
                // The code 11 event carries a placeholder holding only the old objid, and it is
                // queued before the record's objid changes and its code 10 event follows.
                DownloadInfo oldInfo = new DownloadInfo();
                oldInfo.objid = oldObjId;
                postEvent(new DownloadDbEvent(oldInfo, 11));
                info.objid = newObjId;
                postEvent(new DownloadDbEvent(info, 10));
                notifyObservers(info.objid, info.downloadState);
            }
        }
    }

    /**
     * 取消下载，任意状态
     */
    public void cancelDownload(String objId, boolean deleteFile) {
        synchronized (lock) {
            DownloadInfo info = downloadMap.get(objId);
            if (info == null) {
                // For an unknown objid, observers are told state 6 and nothing else changes.
                updateStateByObjid(objId, 0, 6);
            } else {
                // With deleteFile false the record stays in the map and its state is set to 6 with
                // progress zeroed; with true it is also removed and its file deleted.
                if (deleteFile) {
                    if (info.downloadTask != null) {
                        info.downloadTask.b();
                    }
                    downloadMap.remove(objId);
                    FileUtils.delete(info.filePath);
                }
                updateState(info, 0, 6);
            }
        }
    }

    /**
     * 批量下载
     */
    public void downloadItems(java.util.List<VSCommonItem> items) {
        // isDownload true means tasks that are already running are not paused by a batch request;
        // a null list throws.
        for (VSCommonItem item : items) {
            onDownloadAction2(item, true);
        }
    }

    public DownloadInfo findDownloadInfo(String objid) {
        DownloadInfo returnInfo = null;
        // A null objid returns null because ConcurrentHashMap.get throws on a null key.
        if (objid != null) {
            synchronized (lock) {
                returnInfo = downloadMap.get(objid);
            }
        }
        return returnInfo;
    }

    /**
     * 获取已完成列表
     */
    public List<DownloadInfo> getCompletedList() {
        synchronized (lock) {
            ArrayList<DownloadInfo> list = new ArrayList<>();
            Collection<DownloadInfo> collection = downloadMap.values();
            for (DownloadInfo downloadInfo : collection) {
                final int state = DownloadStateUtil.getBaseState(downloadInfo.downloadState);
                if (state == 6) {
                    list.add(downloadInfo);
                }
                // State 5 counts here only for item types other than 0 and 3, which mirrors the
                // filter in getVisibleList.
                if (state == 5 && downloadInfo.item_type != 0 && downloadInfo.item_type != 3) {
                    list.add(downloadInfo);
                }
            }
            Collections.sort(list, new DownloadComparator(12));
            completedList = list;
            return list;
        }
    }

    public void pauseDownload2(DownloadInfo entity) {
        Logger.log("DownloadManager", "pauseDownload()" + entity.title);
        final c_2<File> requestHandler = entity.downloadTask;
        // The stored state is not changed here, and a record without a handle only gets a log
        // line.
        if (requestHandler != null) {
            requestHandler.b();
        } else {
            Logger.log("DownloadManager", "pauseDownload() fail" + entity.title);
        }
    }

    public void removeDownloadObserver(DownloadDataObserver observer) {
        observers.remove(observer);
        Logger.log("DownloadManager", "removeDownloadDataObserver" + observers.size());
    }

    /**
     * 删除任意状态的下载，释放资源
     */
    public void deleteDownload(String objid, boolean deleteFile) {
        synchronized (lock) {
            DownloadInfo info = downloadMap.get(objid);
            if (info != null) {
                if (info.downloadTask != null) {
                    info.downloadTask.b();
                }
                if (deleteFile) {
                    FileUtils.delete(info.filePath);
                }
                downloadMap.remove(objid);
                // The objid is used as a package name: not installed gives state 0, installed
                // below version_code gives 8, and anything else gives 6; for example, installed 10
                // with record 12 gives 8.
                int currentVersionCode = getInstalledVersionCode(objid);
                if (currentVersionCode == -1) {
                    updateState(info, 0, 0);
                } else if (currentVersionCode < info.version_code) {
                    updateState(info, 0, 8);
                } else {
                    updateState(info, 0, 6);
                }
                postListRefresh();
                // updateState has already queued a code 10 event for this record, so the code 11
                // event is posted after it.
                postEvent(new DownloadDbEvent(info, 11));
            }
        }
    }

    public void replaceAll(List<DownloadInfo> list) {
        synchronized (lock) {
            if (list != null) {
                // A null list keeps the current map. Otherwise the map is cleared and refilled;
                // with duplicate objids the last record wins, but each one still notifies.
                downloadMap.clear();
                for (DownloadInfo downloadInfo : list) {
                    downloadMap.put(downloadInfo.objid, downloadInfo);
                    notifyObservers(downloadInfo.objid, downloadInfo.downloadState);
                }
            }
        }
    }

    public void resumeAllDownload2() {
        Logger.log("DownloadManager", "resumeAllDownload()");
        // This runs without the lock; ConcurrentHashMap iteration tolerates concurrent changes.
        // Each matching record restarts through startDownloadTask, which resets it to state 1.
        Collection<DownloadInfo> collection = downloadMap.values();
        for (DownloadInfo info : collection) {
            final int state = DownloadStateUtil.getBaseState(info.downloadState);
            if (state == 4 || state == 3) {
                resumeDownload2(info);
            }
        }
    }

    /**
     * 继续下载
     *
     * @param entity 需要继续下载的实体
     */
    public void resumeDownload2(DownloadInfo entity) {
        Logger.log("DownloadManager", "resumeDownload()" + entity.title);
        startDownloadTask(entity);
    }

    public void pauseDownloadByObjid(String objid) {
        synchronized (lock) {
            DownloadInfo info = downloadMap.get(objid);
            if (info != null) {
                // The handle is dropped without calling b on it, so a later onDownloadAction2
                // takes the no-handle branch and starts a new task, and resumeAllDownload2 picks
                // the record up through state 4.
                info.downloadTask = null;
                updateState(info, 0, 4);
                postDownloadMessage(6, -1, "", info);
            }
        }
    }

    public void stopAllDownload2() {
        Logger.log("DownloadManager", "stopAllDownload()");
        Collection<DownloadInfo> collection = downloadMap.values();
        for (DownloadInfo info : collection) {
            final int state = DownloadStateUtil.getBaseState(info.downloadState);
            // Only records in state 1 or 2 are passed to pauseDownload2, and their stored state is
            // left as it is.
            if (state == 2 || state == 1) {
                pauseDownload2(info);
            }
        }
    }

    public void installDownload(String objid) {
        synchronized (lock) {
            DownloadInfo info = downloadMap.get(objid);
            if (info == null) {
                // For an unknown objid, observers are told state 0; a stored record gets state 5
                // with progress zeroed.
                updateStateByObjid(objid, 0, 0);
            } else {
                updateState(info, 0, 5);
            }
        }
    }

    public boolean isFileExists(DownloadInfo downloadInfo) {
        // Requires filePath to be set, as startDownloadTask does, because new File(null) throws
        // NullPointerException.
        File file = new File(downloadInfo.filePath);
        return file.exists();
    }

    public void clearCompleted() {
        //清除已完成的下载记录并删除文件
        if (completedList != null) {
            synchronized (lock) {
                // This walks the list cached by the last getCompletedList call, so records that
                // changed state since then are still deleted; the extra remove after
                // deleteDownload finds nothing.
                for (DownloadInfo downloadInfo : completedList) {
                    deleteDownload(downloadInfo.objid, true);
                    downloadMap.remove(downloadInfo.objid);
                }
            }
        }
    }

    public void setJumpCss(DownloadInfo info) {
        // Only item types 0 and 1 get a jump_css; other types keep theirs.
        if (info.item_type == 0) {
            info.jump_css = 105;
        } else if (info.item_type == 1) {
            info.jump_css = 108;
        }
    }

    public int[] getPosition(String objId) {
        DownloadInfo info;
        synchronized (lock) {
            info = downloadMap.get(objId);
        }
        int[] position = findPosition(downloadingList, info, 0);
        if (position == null) {
            position = findPosition(completedList, info, 1);
            if (position == null) {
                position = new int[]{-1, -1};
            }
        }
        return position;
    }

    public boolean isDownloading(String objId) {
        boolean isDownload = false;
        DownloadInfo downloadentity = findDownloadInfo(objId);
        // Any stored record whose state is not 4 counts, so a record in state 6 also returns true.
        if (downloadentity != null && DownloadStateUtil.getBaseState(downloadentity.downloadState) != 4) {
            isDownload = true;
        }
        return isDownload;
    }
}
