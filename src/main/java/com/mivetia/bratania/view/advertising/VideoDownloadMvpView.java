package com.mivetia.bratania.view.advertising;

/**
 * A view that shows the download of a video file.
 */
public interface VideoDownloadMvpView {
    /**
     * Called once per download, before the request is sent.
     */
    void onConnecting();

    /** progress in percent. */
    void onDownloading(int progress);

    /** The download ended, whether the file arrived or not. */
    void onDownloaded();
}
