package com.mivetia.bratania.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred pictures of what is on screen, used as dialog backgrounds.
 */
public class FastBlurUtility {

	private static final int SCALE = 8;

	private static final int RADIUS = 4;

	/**
	 * A blurred copy of the activity's window content.
	 */
	public static Bitmap getBlurBackgroundDrawer(Activity activity) {
		return blur(drawView(activity.getWindow().getDecorView()));
	}

	/**
	 * The view drawn into a bitmap of 1/8 of its size (at least 1x1).
	 */
	static Bitmap drawView(View view) {
		// e.g. a 1080x1920 view gives 135x240; a view not laid out yet (size 0) gives 1x1.
		int width = Math.max(1, view.getWidth() / SCALE);
		int height = Math.max(1, view.getHeight() / SCALE);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Scaling the canvas makes the whole view fit into the small bitmap.
		canvas.scale(1f / SCALE, 1f / SCALE);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Box blur, one horizontal and one vertical pass, in place.
	 */
	static Bitmap blur(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		// Rows first (neighbours 1 apart, rows w apart), then columns with the roles swapped,
		// writing back into pixels.
		boxPass(pixels, out, w, h, 1, w);
		boxPass(out, pixels, h, w, w, 1);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel with its RADIUS neighbours along lines of length len; step is the index
	 * distance between neighbours, lineStep between lines.
	 */
	private static void boxPass(int[] in, int[] out, int len, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is cut at the edges, so edge pixels average fewer neighbours: 5 at an
				// end, 9 in the middle.
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
					int c = in[base + k * step];
					// >>> keeps alpha as 0-255 instead of a negative number.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Each average stays within 0-255, so the packed channels cannot overlap.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
