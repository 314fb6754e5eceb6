// Stand-in for OkServer 2 (com.lzy.okserver): DownloadTask, one file fetched over okhttp 3 into the folder.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one GET on a shared three-thread pool and streams the body into folder/fileName, or into
 * the URL's last path segment. Start, progress, finish, error and remove events are posted to
 * every listener on the main looper. Each run writes the file from its first byte with no Range
 * request. Unlike OkServer, which resumes partial downloads, an interrupted task therefore starts
 * over, and a finished or removed task never starts again.
 */
public class DownloadTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "OkDownload");
        t.setDaemon(true);
        return t;
    });

    private final String url;
    private final String folder;
    private final Progress progress = new Progress();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private String fileName;
    private volatile boolean running;
    private volatile boolean finished;
    private volatile boolean removed;
    private volatile Call call;

    public DownloadTask(String url, String folder) {
        this.url = url;
        this.folder = folder;
        progress.url = url;
    }

    // Tasks are kept in memory only; nothing to persist.
    public DownloadTask save() {
        return this;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public synchronized DownloadTask start() {
        if (!running && !finished && !removed) {
            running = true;
            EXECUTOR.execute(this);
        }
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    // Cancels the download; a file that is not complete is deleted.
    public void remove() {
        removed = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (!finished && fileName != null) {
            target().delete();
        }
        post(l -> l.onRemove(progress));
    }

    private File target() {
        String name = fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1);
        return new File(folder, name);
    }

    @Override
    public void run() {
        post(l -> l.onStart(progress));
        File file = target();
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long done = 0;
                float reported = 0;
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (removed) {
                            throw new IOException("removed");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        // Reports at most once per whole percent when the length is known.
                        if (total > 0 && (float) done / total - reported >= 0.01f) {
                            reported = (float) done / total;
                            progress.fraction = reported;
                            post(l -> l.onProgress(progress));
                        }
                    }
                }
            }
            progress.fraction = 1f;
            finished = true;
            running = false;
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (IOException | RuntimeException e) {
            running = false;
            if (!removed) {
                file.delete();
                post(l -> l.onError(progress));
            }
        }
    }

    private interface Event {
        void fire(DownloadListener listener);
    }

    private void post(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener listener : listeners) {
                event.fire(listener);
            }
        });
    }
}
