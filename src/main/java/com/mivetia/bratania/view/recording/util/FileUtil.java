/*
 * Static helpers that copy one file to another in 4096-byte chunks and split a file name at its
 * last dot into the extension, dot included, and the rest.
 */
package com.mivetia.bratania.view.recording.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Returns true once the input has been read to its end, and false if opening, reading, writing
     * or closing throws. Both streams are closed either way.
     */
    public static boolean copyFile(String srcFile, String desFile) {

        Log.i(TAG, "copyFile " + srcFile + " -> " + desFile);

        try (FileInputStream fis = new FileInputStream(srcFile);
             FileOutputStream fos = new FileOutputStream(desFile)) {

            byte[] buf = new byte[4096];

            int i;
            while ((i = fis.read(buf)) > 0) {
                fos.write(buf, 0, i);
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For "a.tar.gz" this returns ".gz". A name with no dot gives an empty string.
     */
    public static String getSubFix(String fileName) {
        int i = fileName.lastIndexOf('.');
        if (i < 0) {
            return "";
        } else {
            return fileName.substring(i);
        }
    }

    /**
     * This is the counterpart of getSubFix: "a.tar.gz" gives "a.tar", and a name without a dot
     * comes back unchanged.
     */
    public static String eraseSubFix(String fileName) {
        int i = fileName.lastIndexOf('.');
        if (i < 0) {
            return fileName;
        } else {
            return fileName.substring(0, i);
        }
    }
}
