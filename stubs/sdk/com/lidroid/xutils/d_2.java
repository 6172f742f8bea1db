// Stand-in for xUtils 2's DbUtils.DbUpgradeListener, under the shortened name its callers use.
package com.lidroid.xutils;

public interface d_2 {

    // called when the stored database version differs from the one asked for
    void a(a_2 db, int oldVersion, int newVersion);
}
