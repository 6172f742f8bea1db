/*
 * Callback passed when AppRecordDb opens its database; it ignores both version numbers and, only
 * when db.b for RunningAppRecord returns true, calls db.c then db.a with that class.
 */
package core.android.library.stats.db;

class DbUpgradeListener implements com.lidroid.xutils.d_2 {

	final AppRecordDb outer;

	DbUpgradeListener(AppRecordDb outer) {
		this.outer = outer;
	}

	@Override
	public void a(com.lidroid.xutils.a_2 db, int oldVersion, int newVersion) {
		try {
			if (db.b(RunningAppRecord.class)) {
				db.c(RunningAppRecord.class);
				db.a(RunningAppRecord.class);
			}
		} catch (com.lidroid.xutils.b.b_2 e) {
			e.printStackTrace();
		}
	}
	
}
