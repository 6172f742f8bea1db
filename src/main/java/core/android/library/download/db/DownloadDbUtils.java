/*
 * Maps DownloadInfo objects to and from rows of the download table through the ContentResolver at
 * DownloadContract.contentUri, which must be set before any call. Each method does nothing, or
 * returns null or false, when the context is null. Delete, update and existence checks match rows
 * on objid, so objid acts as the record key even though the table's primary key is _id.
 */
package core.android.library.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import core.android.library.log.Logger;
import core.android.library.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbUtils {

    public static final Object lock = new Object();

    /**
     * Writes every column except _id, so an update through these values overwrites the whole row,
     * not only the fields that changed.
     */
    private static ContentValues toContentValues(DownloadInfo info) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("objid", info.objid);
        contentValues.put("timestamp", Long.valueOf(info.startTime));
        contentValues.put("filepath", info.filePath);
        contentValues.put("icon", info.icon);
        contentValues.put("rating", Float.valueOf(info.rating));
        contentValues.put("size", info.size);
        contentValues.put("title", info.title);
        contentValues.put("totalcount", info.total_count);
        contentValues.put("vcode", Integer.valueOf(info.version_code));
        contentValues.put("state", Integer.valueOf(info.downloadState));
        contentValues.put("url", info.download_url);
        contentValues.put("picture", info.picture);
        contentValues.put("itemtype", Integer.valueOf(info.item_type));
        return contentValues;
    }

    /**
     * Returns rows oldest timestamp first. It returns null, not an empty list, when the context is
     * null, the query yields no cursor or there are no rows, so callers must check for null.
     */
    public static List<DownloadInfo> queryAll(Context context) {
        List<DownloadInfo> list = null;
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(DownloadContract.contentUri, null, null, null,
                    "timestamp asc");
            // A new cursor sits before the first row, so moveToFirst is needed before the do/while
            // reads that row and then advances.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                list = new ArrayList<DownloadInfo>();
                do {
                    DownloadInfo info = new DownloadInfo();
                    info.objid = cursor.getString(cursor.getColumnIndex("objid"));
                    info.startTime = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    info.title = cursor.getString(cursor.getColumnIndex("title"));
                    info.size = cursor.getString(cursor.getColumnIndex("size"));
                    info.rating = cursor.getFloat(cursor.getColumnIndex("rating"));
                    // The totalcount column is declared INTEGER but is read back as a string, so a
                    // stored 5 arrives as "5".
                    info.total_count = cursor.getString(cursor.getColumnIndex("totalcount"));
                    info.icon = cursor.getString(cursor.getColumnIndex("icon"));
                    info.picture = cursor.getString(cursor.getColumnIndex("picture"));
                    info.filePath = cursor.getString(cursor.getColumnIndex("filepath"));
                    info.version_code = cursor.getInt(cursor.getColumnIndex("vcode"));
                    info.item_type = cursor.getInt(cursor.getColumnIndex("itemtype"));
                    info.downloadState = cursor.getInt(cursor.getColumnIndex("state"));
                    info.download_url = cursor.getString(cursor.getColumnIndex("url"));
                    list.add(info);
                    Logger.log("DownloadDbUtils", "DownloadInfo Added()->" + info.title);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Adds a new row without checking for an existing objid, so inserting the same download twice
     * leaves two rows with that objid.
     */
    public static void insertRecord(Context context, DownloadInfo info) {
        if (context != null) {
            ContentValues contentValues = toContentValues(info);
            context.getContentResolver().insert(DownloadContract.contentUri, contentValues);
            Logger.log("DownloadDbUtils", "insertDownloadRecord");
        }
    }

    /**
     * Removes every row whose objid equals info.objid, including any duplicates.
     */
    public static void deleteRecord(Context context, DownloadInfo info) {
        if (context != null) {
            context.getContentResolver().delete(DownloadContract.contentUri, "objid= ?", new String[] { info.objid });
            Logger.log("DownloadDbUtils", "deleteDownloadRecord");
        }
    }

    /**
     * Overwrites all columns of every row that matches objid; when no row matches, nothing is
     * written and no row is created.
     */
    public static void updateRecord(Context context, DownloadInfo info) {
        if (context != null) {
            ContentValues contentValues = toContentValues(info);
            context.getContentResolver().update(DownloadContract.contentUri, contentValues, "objid = ?", new String[] { info.objid });
            Logger.log("DownloadDbUtils", "updateDownloadRecord");
        }
    }

    /**
     * True only when at least one row carries info.objid; a null context or a null cursor gives
     * false.
     */
    public static boolean hasRecord(Context context, DownloadInfo info) {
        boolean flag;
        if (context == null) {
            flag = false;
        } else {
            Cursor cursor = context.getContentResolver().query(DownloadContract.contentUri, null, "objid = ?", new String[] { info.objid }, null);
            Logger.log("DownloadDbUtils", "hasDownloadRecord");
            flag = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }
}
