package com.mivetia.bratania.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.mivetia.bratania.core.common.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TrimVideoUtil {

    /**
     * Path of a JPEG thumbnail of the video (its first frame), made once in the image temp folder;
     * "" when the video cannot be read.
     */
    public static String getVideoFilePath(String videoPath) {
        // The file name is taken from the hash of the path, so a thumbnail made earlier for that
        // path is returned without reading the video.
        File thumb = new File(Config.PATH_IMAGE_TEMP_PATH, "video_" + Integer.toHexString(videoPath.hashCode()) + ".jpg");
        if (thumb.exists()) {
            return thumb.getAbsolutePath();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return "";
            }
            // The temp folder may not exist yet.
            thumb.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(thumb)) {
                // JPEG quality 80.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return thumb.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
