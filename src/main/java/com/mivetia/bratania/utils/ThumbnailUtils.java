package com.mivetia.bratania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class ThumbnailUtils {

    /**
     * A picture of the video at {@code path}; {@code kind} is a MediaStore thumbnail kind
     * (1 mini, 2 full screen, 3 micro). Falls back to the first frame; null when none can be read.
     */
    public static Bitmap createVideoThumbnail(Context context, String path, int kind) {
        // The platform helper may return null; the retriever frame is then tried.
        Bitmap bitmap = android.media.ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap != null) {
            return bitmap;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time given, the retriever picks a frame near the start.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // A path the retriever cannot open gives null.
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
