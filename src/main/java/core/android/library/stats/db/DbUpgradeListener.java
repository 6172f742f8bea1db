package core.android.library.stats.db;

class DbUpgradeListener implements com.lidroid.xutils.d_2 {

	final AppRecordDb outer;

	DbUpgradeListener(AppRecordDb outer) {
		this.outer = outer;
	}

	@Override
	public void a(com.lidroid.xutils.a_2 db, int oldVersion, int newVersion) {
		try {
			if (db.b(AppRecordDb.class)) {
				db.c(AppRecordDb.class);
				db.a(AppRecordDb.class);
			}
		} catch (com.lidroid.xutils.b.b_2 e) {
			e.printStackTrace();
		}
	}
	
}
