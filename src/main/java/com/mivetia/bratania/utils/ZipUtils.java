package com.mivetia.bratania.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks the zip file into the folder {@code outPath}, keeping its folders; entries that would
     * land outside that folder are refused.
     */
    public static void UnZipFolder(String zipFileString, String outPath) throws IOException {
        File outDir = new File(outPath);
        // The trailing separator makes the prefix test exact: "/out/" does not match "/output/x".
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Canonical paths resolve ".." and links, so "../x" falls outside and is refused.
                // An entry naming the folder itself also fails, as it lacks the separator. The
                // IOException stops the whole unzip.
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for entries that come without their own folder entries.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // Reads up to the end of the current entry; one buffer is reused for all
                    // entries.
                    copy(in, out, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
