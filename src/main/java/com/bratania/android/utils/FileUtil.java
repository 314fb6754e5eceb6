package com.bratania.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The part after the last '/', e.g. "a/b/page.xml" gives "page.xml".
     */
    public static String getFileNameFromPath(String path) {
        // A path with no '/' is returned whole, because lastIndexOf gives -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Deletes the directory with everything in it; a missing path does nothing.
     */
    public static void deleteDirectory(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or a missing path, so those are just deleted. Failed
        // deletes are not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Moves a file, replacing the target; falls back to copy and delete when renaming fails (e.g.
     * across file systems).
     */
    public static void moveFile(String srcPath, String destPath) throws IOException {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.exists()) {
            throw new IOException("File not found " + srcPath);
        }
        if (dest.exists()) {
            // The target is removed first because renameTo can fail when the target exists.
            dest.delete();
        }
        if (src.renameTo(dest)) {
            return;
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        // The copy is complete at this point; if the source can't be deleted, both files exist.
        if (!src.delete()) {
            throw new IOException("Can't delete " + srcPath);
        }
    }
}
