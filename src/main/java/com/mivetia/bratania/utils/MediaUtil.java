package com.mivetia.bratania.utils;

import android.media.MediaMetadataRetriever;

public class MediaUtil {

    /**
     * Length of the audio or video file in milliseconds; 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key holds milliseconds as a decimal string. A missing key gives 0, and
            // so do a bad path or a non-numeric value, since NumberFormatException is a
            // RuntimeException.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Errors on release are ignored so they cannot replace the value being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
