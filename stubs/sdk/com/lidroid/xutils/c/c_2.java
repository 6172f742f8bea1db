// Stand-in for xUtils 2's HttpHandler, under the shortened name its callers use: one file
// download, run on a worker of f (HttpUtils) with the transfer done by OkHttp. With autoResume,
// an existing partial file is continued by a Range request; with autoRename, the finished file
// takes the name the server gives in Content-Disposition. The callback hears on the main thread.
package com.lidroid.xutils.c;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.c.a.d_2;

import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class c_2<T> implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final OkHttpClient client;
    private final String url;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final d_2<T> callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    private volatile f state = f.WAITING;
    private volatile boolean cancelled;
    private volatile Call call;
    private volatile Future<?> future;
    // main thread only: a final callback has been delivered, later progress is dropped
    private boolean finished;

    public c_2(OkHttpClient client, String url, String target, boolean autoResume, boolean autoRename,
               d_2<T> callback) {
        this.client = client;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callback = callback;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    // getState
    public f a() {
        return state;
    }

    // cancel: stops the transfer; the callback hears onCancelled
    public void b() {
        boolean waiting;
        synchronized (this) {
            if (isDone()) {
                return;
            }
            cancelled = true;
            waiting = state == f.WAITING;
        }
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        if (waiting) {
            // never started: run() now ends at once, if it runs at all
            if (future != null) {
                future.cancel(false);
            }
            end(f.CANCELLED, null);
        }
    }

    private boolean isDone() {
        return state == f.SUCCESS || state == f.FAILURE || state == f.CANCELLED;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!cancelled) {
                state = f.STARTED;
            }
        }
        if (cancelled) {
            end(f.CANCELLED, null);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
        File file = new File(target);
        long start = autoResume && file.isFile() ? file.length() : 0;
        HttpGet request = describe(start);
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            call = client.newCall(builder.build());
            if (cancelled) {
                call.cancel();
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                end(f.FAILURE, null, request, response.code(), response.code() + " " + response.message());
                return;
            }
            if (response.code() != 206) {
                // the server sends the whole file
                start = 0;
            }
            state = f.LOADING;
            ResponseBody body = response.body();
            long length = body.contentLength();
            long total = length < 0 ? -1 : start + length;
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long current = start;
            long lastPost = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (total >= 0 && (now - lastPost >= PROGRESS_INTERVAL_MS || current == total)) {
                        lastPost = now;
                        loading(total, current);
                    }
                }
            }
            if (cancelled) {
                end(f.CANCELLED, null);
                return;
            }
            if (total < 0) {
                loading(current, current);
            }
            File result = autoRename ? rename(file, response.header("Content-Disposition")) : file;
            end(f.SUCCESS, result);
        } catch (IOException | RuntimeException e) {
            if (cancelled) {
                end(f.CANCELLED, null);
            } else {
                end(f.FAILURE, null, request, 0, String.valueOf(e));
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    callback.a(total, current, false);
                }
            }
        });
    }

    private void end(f endState, File result) {
        end(endState, result, null, 0, null);
    }

    // moves to a final state once, and hands the outcome to the callback
    @SuppressWarnings("unchecked")
    private void end(f endState, final File result, final HttpGet request, final int code, final String msg) {
        synchronized (this) {
            if (isDone()) {
                return;
            }
            state = endState;
        }
        final f delivered = endState;
        post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                if (delivered == f.SUCCESS) {
                    callback.a(new i<T>((T) result));
                } else if (delivered == f.CANCELLED) {
                    callback.c();
                } else {
                    callback.a(new com.lidroid.xutils.b.c_2(code, msg), msg, request);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    // the request as the failure report reads it
    private HttpGet describe(long start) {
        HttpGet request = new HttpGet();
        try {
            request.setURI(URI.create(url));
        } catch (IllegalArgumentException e) {
            request.setURI(URI.create(""));
        }
        if (start > 0) {
            request.setHeader("Range", "bytes=" + start + "-");
        }
        return request;
    }

    // renames the file to the server's file name, when it gives one and no file has that name yet
    private static File rename(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        int at = disposition.toLowerCase().indexOf("filename=");
        if (at < 0) {
            return file;
        }
        String name = disposition.substring(at + "filename=".length());
        int semicolon = name.indexOf(';');
        if (semicolon >= 0) {
            name = name.substring(0, semicolon);
        }
        name = name.trim().replace("\"", "");
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return file;
        }
        File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
        if (renamed.exists() || !file.renameTo(renamed)) {
            return file;
        }
        return renamed;
    }
}
