// Stand-in for xUtils 2's RequestCallBack, under the shortened name its callers use. Every
// method is called on the main thread.
package com.lidroid.xutils.c.a;

import com.lidroid.xutils.b.c_2;
import com.lidroid.xutils.c.i;

import org.apache.http.client.methods.HttpRequestBase;

public abstract class d_2<T> {

    // onStart: the transfer begins
    public void b() {
    }

    // onLoading: bytes so far of the total (a length the server does not give is reported at the end)
    public void a(long total, long current, boolean isUploading) {
    }

    // onSuccess
    public abstract void a(i<T> responseInfo);

    // onCancelled
    public void c() {
    }

    // onFailure: error carries the HTTP status (0 without a response); request is the one that
    // failed
    public abstract void a(c_2 error, String msg, HttpRequestBase request);
}
