/*
 * Two static file helpers, a byte-for-byte copy and a delete limited to plain files; each reports
 * success as a boolean instead of throwing.
 */
package com.mivetia.bratania.view.home.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DealFileClass {

    /** copies the file, replacing the target; false when it fails */
    public static boolean copyFile(String fromPath, String toPath) {
        // FileOutputStream creates or truncates the target; a missing source, an unwritable target
        // or a read error returns false, and a copy that fails midway can leave a partly written
        // target.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing path or a directory gives false and nothing is deleted.
        return file.isFile() && file.delete();
    }
}
