package com.mivetia.bratania.core.util;

import android.content.Context;

/**
 * The analysis helpers that the core models and the application context use; they are those of
 * core.analysis.utils.AnalysisUtils.
 */
public class AnalysisUtils {

	/**
	 * Each method here only forwards to the same-named method of
	 * core.analysis.utils.AnalysisUtils, so its results and errors are that class's.
	 */
	public static String LongTimeToDate(String dateStr) {
		return com.mivetia.bratania.core.analysis.utils.AnalysisUtils.LongTimeToDate(dateStr);
	}

	public static String getImeiStatus(Context context) {
		return com.mivetia.bratania.core.analysis.utils.AnalysisUtils.getImeiStatus(context);
	}

	public static String getVersionName(Context context) {
		return com.mivetia.bratania.core.analysis.utils.AnalysisUtils.getVersionName(context);
	}
}
