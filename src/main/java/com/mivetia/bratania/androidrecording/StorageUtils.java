package com.mivetia.bratania.androidrecording;

import android.os.Environment;

import com.mivetia.bratania.core.common.Config;

import java.io.File;

/**
 * Where the recorder writes its files.
 */
public class StorageUtils {

    /**
     * True only when storage is mounted for writing. MEDIA_MOUNTED_READ_ONLY gives false.
     */
    public static boolean checkExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new file path in the app's temporary folder: an AAC audio (.m4a) or an MPEG-4 video (.mp4).
     */
    public static String getFileName(boolean isAudio) {
        File dir = new File(Config.PATH_TEMP);
        // The result is not checked; mkdirs also returns false for a folder that already exists.
        dir.mkdirs();
        // Named by System.currentTimeMillis(), so two calls in the same millisecond with the same
        // isAudio return the same path.
        return new File(dir, System.currentTimeMillis() + (isAudio ? ".m4a" : ".mp4")).getAbsolutePath();
    }
}
