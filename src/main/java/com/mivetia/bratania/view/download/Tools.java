package com.mivetia.bratania.view.download;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * Space of the internal storage, where the downloads go.
 */
public class Tools {

    public static long getInternalToatalSpace(Context context) {
        // Total bytes of the file system that holds the app's files directory.
        return new StatFs(context.getFilesDir().getAbsolutePath()).getTotalBytes();
    }

    /**
     * "free / total", e.g. "1.2 GB / 32 GB".
     */
    public static String getMemoryFree(Context context, long totalSpace) {
        // Available bytes are those this app may use, not all free blocks.
        long free = new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes();
        return Formatter.formatFileSize(context, free) + " / " + Formatter.formatFileSize(context, totalSpace);
    }
}
