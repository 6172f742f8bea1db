// Stand-in for xUtils 2's OtherUtils, under the shortened name the tree's LogUtils uses.
package com.lidroid.xutils.e;

public class e_2 {

    // the first frame outside this logging package: the code that asked to log
    public static StackTraceElement a() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().startsWith("com.lidroid.xutils.e.")) {
                return element;
            }
        }
        return trace[trace.length - 1];
    }
}
