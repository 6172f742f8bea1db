// Stand-in for xUtils 2's DbException, under the shortened name its callers use.
package com.lidroid.xutils.b;

public class b_2 extends Exception {

    public b_2(String msg) {
        super(msg);
    }

    public b_2(Throwable cause) {
        super(cause);
    }
}
