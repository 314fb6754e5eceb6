package com.mivetia.bratania.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives holding one file: paper xml downloads and the analysis upload.
 */
public class ZipUtil {

	/**
	 * Writes the first file entry of the zip read from inputStream to file; the stream is closed.
	 * An archive without a file entry leaves file untouched.
	 */
	public static void unzipFileWithInputstreamToFile(InputStream inputStream, File file) throws IOException {
		ZipInputStream zis = new ZipInputStream(inputStream);
		try {
			ZipEntry entry;
			// Directory entries are skipped, only the first file entry is written, and the rest of
			// the archive is ignored.
			while ((entry = zis.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					// copy reads zis only to the end of the current entry, because that is where
					// read returns -1.
					copy(zis, file);
					return;
				}
			}
		} finally {
			// Closing zis also closes inputStream, and that happens even when copy throws.
			zis.close();
		}
	}

	/**
	 * Unzips the first file entry of the zip at zipPath into the zip's folder under fileName.
	 */
	public static void unzipSingleFileHereWithFileName(String zipPath, String fileName) throws IOException {
		File zipFile = new File(zipPath);
		// The entry's name inside the archive is ignored. Output goes to fileName beside the zip
		// and replaces any file already there.
		unzipFileWithInputstreamToFile(new FileInputStream(zipFile), new File(zipFile.getParentFile(), fileName));
	}

	/**
	 * Zips the file at filePath into name + ".zip" in the same folder and returns that path, or null
	 * when filePath is not a file.
	 */
	public static String zipFileWithFileToPath(String filePath, String name) throws IOException {
		File file = new File(filePath);
		// A missing path or a directory returns null without creating anything.
		if (!file.isFile()) {
			return null;
		}
		// An existing zip of that name is overwritten.
		File zipFile = new File(file.getParentFile(), name + ".zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		InputStream is = new FileInputStream(file);
		try {
			// The entry holds the bare file name, without any folder path.
			zos.putNextEntry(new ZipEntry(file.getName()));
			byte[] buffer = new byte[8192];
			int length;
			while ((length = is.read(buffer)) > 0) {
				zos.write(buffer, 0, length);
			}
			zos.closeEntry();
		} finally {
			is.close();
			zos.close();
		}
		return zipFile.getPath();
	}

	private static void copy(InputStream is, File file) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		} finally {
			os.close();
		}
	}
}
