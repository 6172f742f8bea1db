// Stand-in for xUtils 2's ColumnConverter, under the shortened name its callers use.
package com.lidroid.xutils.db.a;

import android.database.Cursor;

import com.lidroid.xutils.db.b.a_2;

public interface e_2 {

    // SQLite type of the column
    a_2 a();

    // field value -> value stored in the column
    Object a(Object fieldValue);

    // column at index -> field value
    Object b(Cursor cursor, int index);

    // text form -> field value
    Object b(String fieldStringValue);
}
