/*
 * Opens the SQLite file "vsDownload.db" at schema version 1 and creates one "apk" table that holds
 * a row per download record. Any version change drops the table, loses its rows and recreates it
 * empty.
 */
package core.android.library.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	public DatabaseHelper(Context context) {
		super(context, "vsDownload.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apk (_id INTEGER PRIMARY KEY,objid TEXT,timestamp LONG,title TEXT,size TEXT,rating FLOAT,totalcount INTEGER,icon TEXT,filepath TEXT,vcode INTEGER,state INTEGER,url TEXT,picture TEXT,itemtype INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS apk");
		onCreate(db);
	}
}
