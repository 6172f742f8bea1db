/*
 * Converter storing values of type f as INTEGER: saving writes c.a(), loading reads an int through
 * f.a, and the generic overrides just cast and delegate.
 */
package core.android.library.stats.db;

import android.database.Cursor;

import com.lidroid.xutils.c.f;
import com.lidroid.xutils.db.a.e_2;

class EnumColumnConverter implements e_2 {

	final AppRecordDb outer;

	EnumColumnConverter(AppRecordDb outer) {
		this.outer = outer;
	}

	public Object toDbValue(f c) {
		return c.a();
	}

	public f fromCursor(Cursor cursor, int index) {
		return f.a(cursor.getInt(index));
	}

	@Override
	public com.lidroid.xutils.db.b.a_2 a() {
		return com.lidroid.xutils.db.b.a_2.INTEGER;
	}

	@Override
	public Object a(Object fieldValue) {
		return toDbValue((f) fieldValue);
	}

	@Override
	public Object b(Cursor cursor, int index) {
		return fromCursor(cursor, index);
	}

	@Override
	public Object b(String fieldStringValue) {
		return fromString(fieldStringValue);
	}

	public f fromString(String s){
		// A null string gives null; otherwise the text goes to f.valueOf, unlike the int used on
		// the cursor path.
		return s==null ? null : f.valueOf(s);
	}
	
}
