/*
 * setModel looks for the url's file in the cache and hands it straight to the load target;
 * otherwise it shows the bar and downloads on a new thread. Progress and the result are posted to
 * the main-thread handler, where each is checked against model, the last url set. A dropped
 * download still leaves its file in the cache, so a later setModel with that url finds it.
 */
package com.mivetia.bratania.view.advertising;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a video into the app's cache (once per url), showing the progress on the round bar and
 * on the download view, then hands the file to the load target. Only the latest url counts: a
 * download that a newer setModel call overtook is dropped.
 */
public class VideoProgressTarget {
    private static final OkHttpClient client = new OkHttpClient();
    private final VideoDownloadMvpView view;
    private final VideoLoadTarget target;
    private final CircularProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String model;

    public VideoProgressTarget(VideoDownloadMvpView view, VideoLoadTarget target, CircularProgressBar progressBar) {
        this.view = view;
        this.target = target;
        this.progressBar = progressBar;
    }

    public void setModel(final String url) {
        model = url;
        final File file = new File(new File(progressBar.getContext().getCacheDir(), "video_ads"),
                Integer.toHexString(url.hashCode()) + ".mp4");
        if (file.isFile()) {
            // A visible bar means an earlier download was still being shown, so its progress views
            // are closed first.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                view.onDownloaded();
            }
            target.onResourceReady(file);
            return;
        }
        view.onConnecting();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            boolean ok = download(url, file);
            handler.post(() -> {
                // A url replaced by a later setModel must not hide the newer download's bar or
                // hand over its own file.
                if (!url.equals(model)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                view.onDownloaded();
                if (ok) {
                    target.onResourceReady(file);
                }
            });
        }).start();
    }

    /** Writes to a .part file first, so a broken download never passes for a cached video. */
    private boolean download(final String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            file.getParentFile().mkdirs();
            long total = response.body().contentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // contentLength is -1 when the server gives no length, and then 0 is shown
                    // throughout; with a length of 16384, 4096 bytes done gives 25.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the percentage changes keeps the posts to one per percent
                    // rather than one per read.
                    if (percent != shown) {
                        shown = percent;
                        handler.post(() -> {
                            if (url.equals(model)) {
                                progressBar.setProgress(percent);
                                view.onDownloading(percent);
                            }
                        });
                    }
                }
            }
            // The result of renameTo is the result of the download, so a failed rename also
            // reports false.
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }
}
