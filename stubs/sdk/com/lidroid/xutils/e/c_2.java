// Stand-in for xUtils 2's LogUtils under the shortened name AppRecordDb uses; the tree's
// com.lidroid.xutils.e.LogUtils is the same class under its own name and does the work.
package com.lidroid.xutils.e;

public class c_2 {

    // error message with throwable
    public static void a(String msg, Throwable tr) {
        LogUtils.a(msg, tr);
    }
}
