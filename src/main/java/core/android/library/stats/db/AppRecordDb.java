/*
 * Lazily created singleton over one database file, RunningApp.db at version 2 with
 * DbUpgradeListener, through which RunningAppRecord lists are queried and saved by their integer
 * date.
 */
package core.android.library.stats.db;

import android.content.Context;

import com.lidroid.xutils.c.f;
import com.lidroid.xutils.db.b.h;

import java.util.List;

public class AppRecordDb {

	private com.lidroid.xutils.d_2 dbListener = new DbUpgradeListener(this);
	private com.lidroid.xutils.a_2 db;
	private static AppRecordDb instance;
	
	public static AppRecordDb getInstance(Context ctx){
		// Creation and initDb both run inside the class lock, so concurrent first calls get one
		// instance that is initialized once.
		synchronized (AppRecordDb.class) {
			if(instance==null){
				instance = new AppRecordDb();
				instance.initDb(ctx);
			}
			return instance;
		}
	}
	
	public List<RunningAppRecord> queryByDate(int date){
		// Stays null if the query call throws, so callers must handle null as well as an empty
		// list.
		List<RunningAppRecord> results = null;
		try {
			results = db.b(h.a(RunningAppRecord.class).a("date", "=", date));
		} catch (com.lidroid.xutils.b.b_2 e) {
			com.lidroid.xutils.e.c_2.a(e.getMessage(), e);
		}
		return results;
	}
	
	public void saveRecords(List<RunningAppRecord> appRecords){
		if(appRecords != null){
			try {
				db.a(appRecords);
			} catch (com.lidroid.xutils.b.b_2 e) {
				e.printStackTrace();
			}
		}
	}
	
	public void deleteBefore(int date){
		try {
			// The condition uses <=, so records on the given date itself are included.
			List<RunningAppRecord> recs = db.b(h.a(RunningAppRecord.class).a("date", "<=", date));
			db.b(recs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initDb(Context ctx){
		com.lidroid.xutils.db.a.f.a(f.class, new EnumColumnConverter(this));
		db = com.lidroid.xutils.a_2.a(ctx, "RunningApp.db", 2, dbListener);
	}
	
}
