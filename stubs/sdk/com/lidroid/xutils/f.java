// Stand-in for xUtils 2's HttpUtils, under the shortened name its callers use: file downloads
// handed to OkHttp, at most a configured number at a time (3 unless set), the others waiting.
package com.lidroid.xutils;

import com.lidroid.xutils.c.a.d_2;
import com.lidroid.xutils.c.c_2;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class f {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ThreadPoolExecutor executor;

    public f() {
        final AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "download-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    // configRequestThreadPoolSize: how many downloads run at once
    public f a(int poolSize) {
        if (poolSize > 0) {
            if (poolSize > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(poolSize);
                executor.setCorePoolSize(poolSize);
            } else {
                executor.setCorePoolSize(poolSize);
                executor.setMaximumPoolSize(poolSize);
            }
        }
        return this;
    }

    // download: fetches url into the target file; returns the handler that reports and cancels it
    public c_2<File> a(String url, String target, boolean autoResume, boolean autoRename, d_2<File> callback) {
        c_2<File> handler = new c_2<>(client, url, target, autoResume, autoRename, callback);
        handler.setFuture(executor.submit(handler));
        return handler;
    }
}
