// Stand-in for xUtils 2's HttpException, under the shortened name its callers use.
package com.lidroid.xutils.b;

public class c_2 extends Exception {

    private final int code;

    public c_2(int code, String msg) {
        super(msg);
        this.code = code;
    }

    // HTTP status of the failed request, 0 when no response came
    public int a() {
        return code;
    }
}
