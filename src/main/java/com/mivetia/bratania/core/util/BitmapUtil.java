package com.mivetia.bratania.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import com.bratania.android.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

	public interface BlurViewListener {
		/** Called on a background thread with the blurred picture of the view. */
		void onBlured(Bitmap bitmap);
	}

	/** The last blurred background; released by releaseViewBlurBitmap. */
	private static Bitmap viewBlurBitmap;

	/**
	 * Draws view on the calling thread, blurs it on a background thread and hands the result to
	 * listener.
	 */
	public static void blurViewBitmap(View view, final BlurViewListener listener) {
		// The view is drawn here on the calling thread, as views are drawn on the UI thread; only
		// the blur moves to the worker.
		final Bitmap bitmap = FastBlurUtility.drawView(view);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap blurred = FastBlurUtility.blur(bitmap);
				// Same lock as the static synchronized releaseViewBlurBitmap, so storing and
				// releasing do not interleave.
				synchronized (BitmapUtil.class) {
					viewBlurBitmap = blurred;
				}
				// The listener must switch to the UI thread itself before touching views.
				listener.onBlured(blurred);
			}
		}).start();
	}

	public static synchronized void releaseViewBlurBitmap() {
		// Only the latest blur is tracked; an earlier one replaced in blurViewBitmap is not
		// recycled here.
		if (viewBlurBitmap != null && !viewBlurBitmap.isRecycled()) {
			viewBlurBitmap.recycle();
		}
		viewBlurBitmap = null;
	}

	/**
	 * Re-encodes bitmap as JPEG, lowering the quality until it takes at most 32 KB (or quality
	 * 10), as share thumbnails need.
	 */
	public static Bitmap ImageCompress(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Steps of 10, so at most 9 re-encodes from 100 down to 10; if quality 10 is still over 32
		// KB, that larger result is returned.
		while (out.size() > 32 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}

	/**
	 * Decodes the image file at path, subsampled by a power of two so it is not much larger than
	 * the screen.
	 */
	public static Bitmap decodeFileFitScreen(Context context, String path) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only reads the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while one more halving still covers the screen in both dimensions; e.g.
		// 4320x7680 on a 1080x1920 screen gives 4, decoded as 1080x1920.
		while (options.outWidth / (sample * 2) >= dm.widthPixels
				&& options.outHeight / (sample * 2) >= dm.heightPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Opens a GET of the image at url and returns its body stream.
	 */
	public static InputStream getImageFromNetWeibo(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 60 s to connect and 60 s of waiting between reads.
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			// getResponseCode sends the request; any status other than 200 gives null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			// The caller owns this stream and must close it.
			return connection.getInputStream();
		} catch (IOException e) {
			LogUtil.error("getImageFromNetWeibo error ", e);
			return null;
		}
	}
}
