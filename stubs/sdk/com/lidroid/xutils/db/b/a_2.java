// Stand-in for xUtils 2's ColumnDbType, under the shortened name its callers use.
package com.lidroid.xutils.db.b;

public enum a_2 {
    INTEGER, REAL, TEXT, BLOB
}
