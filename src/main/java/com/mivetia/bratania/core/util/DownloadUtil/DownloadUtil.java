package com.mivetia.bratania.core.util.DownloadUtil;

import java.io.File;
import java.io.IOException;

/**
 * Path helpers of the quote downloads.
 */
public class DownloadUtil {

	/**
	 * The last path segment, e.g. "b.pdf" for "/a/b.pdf".
	 */
	public static String getNameFromUrl(String url) {
		// The query is kept, and a URL without "/" is returned whole.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Creates the folder saveDir when missing and returns its absolute path.
	 */
	public static String isExistDir(String saveDir) throws IOException {
		File downloadFile = new File(saveDir);
		// mkdirs is false for an existing folder too, so only a path that still is no directory is
		// an error.
		if (!downloadFile.mkdirs() && !downloadFile.isDirectory()) {
			throw new IOException("Can't create folder " + saveDir);
		}
		return downloadFile.getAbsolutePath();
	}
}
