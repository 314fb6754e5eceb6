package com.mivetia.bratania.core.util;

import android.content.Context;
import android.os.Environment;

import com.mivetia.bratania.core.common.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the video compressor and small file checks.
 */
public class FileUtils {

	/**
	 * The compressor folder on external storage, e.g. "/sdcard/VideoCompressor".
	 */
	private static File getApplicationFolder() {
		return new File(Environment.getExternalStorageDirectory(), Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME);
	}

	/**
	 * Creates the compressor folder with its temp and compressed-videos folders; failures (e.g.
	 * no storage permission) are ignored.
	 */
	public static void createApplicationFolder() {
		File folder = getApplicationFolder();
		new File(folder, Config.VIDEO_COMPRESSOR_TEMP_DIR).mkdirs();
		new File(folder, Config.VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR).mkdirs();
	}

	/**
	 * A null or empty path is false without touching the file system.
	 */
	public static boolean fileIsExists(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		return new File(path).exists();
	}

	/**
	 * Copies file into the compressor's temp folder under fileName and returns the copy; null when
	 * the copy fails.
	 */
	public static File copyFileUsingStream(String fileName, Context context, File file) {
		File tempDir = new File(getApplicationFolder(), Config.VIDEO_COMPRESSOR_TEMP_DIR);
		// Made here as well, so the copy works without createApplicationFolder having run.
		tempDir.mkdirs();
		// An existing file of that name is overwritten.
		File dest = new File(tempDir, fileName);
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(file);
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			// The finally still closes both streams after this return.
			return dest;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Quiet closes, so a close failure cannot replace the result or the caught error.
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
