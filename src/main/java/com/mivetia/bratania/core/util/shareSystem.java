/*
 * Builds an ACTION_SEND intent for one file, typed by its extension, and hands it to the system
 * chooser titled with the file name.
 */
package com.mivetia.bratania.core.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a file through the system share sheet.
 */
public class shareSystem {

	public static void shareFile(Activity activity, File file) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type == null ? "*/*" : type);
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, file.getName()));
	}
}
