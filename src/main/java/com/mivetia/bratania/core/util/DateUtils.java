package com.mivetia.bratania.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of live broadcasts; the server sends them as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

	private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static Date parse(String time) {
		try {
			// A new SimpleDateFormat per call because the class is not thread-safe; times are read
			// in the device time zone.
			return new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * True when time lies in the future (the broadcast has not started); false when it has passed
	 * or does not parse.
	 */
	public static boolean compareNowTime(String time) {
		Date date = parse(time);
		return date != null && date.after(new Date());
	}

	/**
	 * "HH:mm" for a time of today, "MM-dd HH:mm" for another day.
	 */
	public static String getTimeDisplay(String time) {
		Date date = parse(time);
		if (date == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// Same calendar day in the device time zone; DAY_OF_YEAR alone would also match that date
		// in another year.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	/**
	 * "MM月dd日 HH:mm".
	 */
	public static String getDateFormat(String time) {
		Date date = parse(time);
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
	}

	/**
	 * Length from start to end as "HH:mm:ss"; "" when either does not parse.
	 */
	public static String getInterval(String start, String end) {
		Date from = parse(start);
		Date to = parse(end);
		if (from == null || to == null) {
			return "";
		}
		// Negative spans become 0, and hours do not wrap at 24, e.g. 90000 s gives "25:00:00".
		long seconds = Math.max(0, (to.getTime() - from.getTime()) / 1000);
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * "mm:ss", or "H:mm:ss" from one hour on; e.g. 65 gives "01:05".
	 */
	public static String convertSecondsToTime(long seconds) {
		// Negative input therefore shows as "00:00".
		if (seconds < 0) {
			seconds = 0;
		}
		long hours = seconds / 3600;
		if (hours > 0) {
			// e.g. 3725 gives "1:02:05"; the hour part is not zero-padded.
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
