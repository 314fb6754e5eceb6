package com.mivetia.bratania.core.util.DownloadUtil;

/**
 * Progress of the quote download in course, read by the page view to draw its progress.
 */
public class dataProgress {

	/** Fraction done, 0 to 1. */
	public static float progress = 0;

	/** URL being downloaded; "" when none. */
	public static String Url = "";
}
