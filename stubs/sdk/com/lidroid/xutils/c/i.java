// Stand-in for xUtils 2's ResponseInfo, under the shortened name its callers use.
package com.lidroid.xutils.c;

public class i<T> {

    // result
    public final T a;

    public i(T result) {
        a = result;
    }
}
