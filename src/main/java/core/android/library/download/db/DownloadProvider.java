/*
 * Serves the download table to ContentResolver calls. onCreate opens the DatabaseHelper, and
 * query, insert, update and delete each run under one per-instance lock and act on the "apk" table
 * whatever URI they receive. Errors inside those methods are caught and returned as null or zero.
 * Writes notify observers of the URI, and query registers its cursor on the caller's URI so those
 * notifications reach it.
 */
package core.android.library.download.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import core.android.business.StringIds;

// 注意下载功能使用了ContentProvider
public class DownloadProvider extends ContentProvider {
	private static final UriMatcher uriMatcher = new UriMatcher(-1);
	private final boolean enabled = false;
	private DatabaseHelper dbHelper;
	private final Object lock;
	private final String tag;

	 public DownloadProvider(){
	 lock = new Object();
	 tag = getClass().getSimpleName();
	 }
	 /**
	  * Registers the "apks" path under the authority read from resources; the matcher is static,
	  * so each call adds the same registration again.
	  */
	 public static void addAuthority(Context context){
	 String downloadProviderAuthority =  context.getString(StringIds.download_provider);
	 uriMatcher.addURI(downloadProviderAuthority, "apks", 1);
	 }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The shared lock serialises all database calls on this provider instance, so a read never
		// runs during a write from another caller.
		synchronized (lock) {
			int resultCount = 0;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				resultCount = db.delete("apk", selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
			} catch (Exception e) {
				resultCount = 0;
			}
			return resultCount;
		}
	}

	@Override
	public String getType(Uri uri) {
		// Returns one directory MIME type for every URI.
		return "vnd.android.cursor.dir/vnd.vshare.apk";
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		synchronized (lock) {
			Uri returnUri = null;
			try {
				ContentValues values = contentValues != null ? new ContentValues(
						contentValues) : new ContentValues();
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// Naming objid as the null-column hack lets an empty ContentValues still insert a
				// row, with objid set to NULL.
				String nullColumnHack = "objid";
				long rowId = db.insert("apk", nullColumnHack, values);
				// SQLiteDatabase.insert returns -1 on failure. On success the row id is appended
				// to the shared URI, so row 7 gives ".../apks/7".
				if (rowId <= 0L) {
					return returnUri;
				}
				returnUri = ContentUris.withAppendedId(
						DownloadContract.contentUri, rowId);
				getContext().getContentResolver().notifyChange(returnUri, null);
			} catch (Exception e) {
				returnUri = null;
			}

			return returnUri;
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		synchronized (lock) {
			Cursor cursor = null;
			try {
				SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
				qb.setTables("apk");
				// The caller's sort order is replaced, so every query returns the oldest timestamp
				// first.
				sortOrder = "timestamp asc";
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				cursor = qb.query(db, projection, selection, selectionArgs,
						null, null, sortOrder);
				cursor.setNotificationUri(getContext().getContentResolver(),
						uri);
			} catch (Exception e) {
				// A failed query returns null, which DownloadDbUtils treats the same as having no
				// rows.
				cursor = null;
			}
			return cursor;
		}
	}

	@Override
	public int update(Uri uri, ContentValues updateValues, String selection,
			String[] selectionArgs) {
		synchronized (lock) {
			int resultCount = 0;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				resultCount = db.update("apk", updateValues, selection,
						selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
			} catch (Exception e) {
				resultCount = 0;
			}
			return resultCount;
		}
	}
}
