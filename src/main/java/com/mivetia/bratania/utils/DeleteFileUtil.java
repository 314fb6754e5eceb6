package com.mivetia.bratania.utils;

import com.bratania.android.utils.FileUtil;

import java.io.File;

public class DeleteFileUtil {

    /** deletes the file, or the folder with everything in it */
    public static void delete(File file) {
        // Deletion goes by the path string of the file.
        FileUtil.deleteDirectory(file.getPath());
    }
}
