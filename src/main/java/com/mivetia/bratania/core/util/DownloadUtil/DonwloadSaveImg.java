/*
 * Saves media into a "bratania" folder under the public pictures directory. A URL is streamed to a
 * file on a new thread; a bitmap is written as PNG on the caller's thread. Both name the file by
 * the current time in milliseconds, so two saves in the same millisecond with the same extension
 * share a name. Both end in finish, which asks the media scanner to index a saved file and posts a
 * success or failure toast to the main thread.
 */
package com.mivetia.bratania.core.util.DownloadUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivetia.bratania.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves an image (or a video given by URL) into the public pictures folder, adds it to the
 * gallery and tells the user the outcome.
 */
public class DonwloadSaveImg {

	private static File getSaveFolder() {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bratania");
		// The result of mkdirs is ignored because it is false when the folder already exists. A
		// real failure shows up later as an IOException when the file is written.
		folder.mkdirs();
		return folder;
	}

	/**
	 * Downloads url on a background thread; the file keeps the URL's extension (".jpg" when it has
	 * none).
	 */
	public static void donwloadImg(final Context context, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String name = url.substring(url.lastIndexOf('/') + 1);
				int query = name.indexOf('?');
				if (query >= 0) {
					name = name.substring(0, query);
				}
				String extension = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
				File file = new File(getSaveFolder(), System.currentTimeMillis() + extension);
				boolean ok;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = connection.getInputStream();
					OutputStream os = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int length;
						while ((length = is.read(buffer)) > 0) {
							os.write(buffer, 0, length);
						}
					} finally {
						is.close();
						os.close();
					}
					ok = true;
				} catch (IOException e) {
					// Removes the partly written file so the folder keeps no broken image after a
					// failed read or connect.
					file.delete();
					ok = false;
				}
				finish(context, file, ok);
			}
		}).start();
	}

	/**
	 * Writes bitmap as PNG.
	 */
	public static void donwloadImg(Context context, Bitmap bitmap) {
		File file = new File(getSaveFolder(), System.currentTimeMillis() + ".png");
		boolean ok;
		try {
			OutputStream os = new FileOutputStream(file);
			try {
				// compress can return false without throwing, and that also counts as a failure
				// for the toast.
				ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			ok = false;
		}
		finish(context, file, ok);
	}

	private static void finish(final Context context, File file, final boolean ok) {
		if (ok) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
		// The toast is posted to the main looper because the URL download calls finish from its
		// worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, ok ? R.string.save_image_success : R.string.save_fault,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
