/*
 * Static helpers for click throttling, date strings, bitmap files and simple text views. The click
 * guards and the relative-date cache keep their state in static fields, so every caller in the
 * process shares them. The date helpers read server times as "yyyy-MM-dd HH:mm:ss" plus a zone
 * offset (by default -0800) and reformat them in the device's default time zone. The image helpers
 * form one pipeline: computeImageScale picks a decode sample size, resizeImage decodes, rotates
 * and calls scaleImageExactly, then writes a JPEG copy, and compressImage re-encodes a file in
 * place.
 */
package com.mivetia.bratania.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 工具类 Tool.java
 */
public class Tool {

	/**
	 * Time in milliseconds of the last click that needBlockThisClickEvent let through; all callers
	 * share it.
	 */
	private static long lastClickTime;

	/**
	 * Time of the last click let through by needBlockThisClickEventNotice, kept apart from
	 * lastClickTime so the two guards do not block each other.
	 */
	private static long lastNoticeClickTime;

	/**
	 * Returns false and records the time when more than 500 ms have passed since the last allowed
	 * click, otherwise true. A blocked click does not update the time, so a steady stream of taps
	 * still gets one through every 500 ms or so.
	 */
	public static boolean needBlockThisClickEvent() {
		long nowClick = System.currentTimeMillis();
		long elapsed = nowClick - lastClickTime;

		if (elapsed > 500) {
			lastClickTime = System.currentTimeMillis();
			return false;
		}
		return true;
	}

	/**
	 * Same guard as needBlockThisClickEvent with a 300 ms window and its own timestamp.
	 */
	public static boolean needBlockThisClickEventNotice() {
		long nowClick = System.currentTimeMillis();
		long elapsed = nowClick - lastNoticeClickTime;

		if (elapsed > 300) {
			lastNoticeClickTime = System.currentTimeMillis();
			return false;
		}
		return true;
	}

	/**
	 * 当前日期 格式：yyyyMMdd
	 * 
	 * @return String
	 */
	public static String currentDate() {
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = format.format(now);
		// Formats with dashes and then strips them, giving the yyyyMMdd form in the default time
		// zone.
		return dateString.replace("-", "");
	}

	public static String timeStampDate(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		return sdf.format(new Date(time));
	}

	public static String timeToDate(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}

	/**
	 * 时间转换
	 * 
	 * @param date
	 *            需反回的时间字符串
	 * @return 转换后的时间字符串
	 */
	public static String ServiceFormatDateTimeToLocal(String date,
			Context context) {
		if (StringUtil.isNullOrEmpty(date)) {
			return "";
		}

		GregorianCalendar gc = new GregorianCalendar();

		Date dd;
		TimeZone timeZoneClient = TimeZone.getDefault();
		// 拼装服务器时区 -0800
		date += " -0800";
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		try {

			dd = dfs.parse(date);
			gc.setTimeZone(timeZoneClient);
		}

		catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure it returns an empty string rather than the input.
			return "";
		}
		SimpleDateFormat format1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss Z");
		format1.setTimeZone(timeZoneClient);

		return format1.format(dd);
	}

	public static boolean writeBitmap(Bitmap bitmap, String path, String name) {
		// 保存图片
		try {
			File nf = new File(path, name);
			if (nf.exists()) {
				nf.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(nf);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			return true;
		}catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	//判断存在返回true
	public static boolean isFileExist( String path, String name) {
		File f = new File(path +  name);
		return f.exists();
	}

	public static boolean delFiles(String filePath) {
		File dir = new File(filePath);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					if(f.getAbsolutePath().endsWith("dat")) continue;
					f.delete();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 时间转换
	 * 
	 * @param date
	 *            需反回的时间字符串
	 * @return 转换后的时间字符串
	 */
	public static String simpleFormatDateTime(String date, Context context) {
		if (StringUtil.isNullOrEmpty(date)) {
			return "";
		}

		GregorianCalendar gc = new GregorianCalendar();

		Date dd = null;
		TimeZone timeZoneClient = TimeZone.getDefault();
		// 拼装服务器时区 -0800
		date += " -0800";
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		try {

			dd = dfs.parse(date);
			gc.setTimeZone(timeZoneClient);

			Date now = gc.getTime();
			if (now.getYear() == dd.getYear()) {
				format1 = new SimpleDateFormat("MM-dd");
			}
			

		}

		catch (ParseException e) {
			e.printStackTrace();
		} finally {
			// The return inside finally runs on both paths, so a parse failure yields "".
			if (dd == null) {
				return "";
			}
			format1.setTimeZone(timeZoneClient);
			return format1.format(dd);
		}

		
	}

	/**
	 * True only when both strings parse as "yyyy-MM-dd HH:mm" and fall on the same year, month and
	 * day of month in the default zone. A null or malformed string is caught and gives false.
	 */
	public static boolean isEquDay(String date1, String date2) {

		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			Date d1 = simpleDateFormat.parse(date1);
			Date d2 = simpleDateFormat.parse(date2);

			if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth()
					&& d1.getDate() == d2.getDate()) {
				return true;
			}

		} catch (Exception e) {
			LogUtil.error("isEquDay error ", e);
		}

		return false;
	}

	/**
	 * Offset text such as "-0800" that formatDateTime appends to unzoned times; while it is null,
	 * -0800 is used.
	 */
	static String serverTimezone;

	public static void setSystemServerTimezone(String timezone) {

		serverTimezone = timezone;
	}

	/**
	 * Cache of format results keyed by the full input string, including the appended zone.
	 */
	static HashMap<String, String> dateFormatCache = new HashMap<String, String>();

	/**
	 * When each cache entry was stored; format reuses an entry only while it is under 60 s old.
	 */
	static HashMap<String, Long> dateFormateUpdatedTime = new HashMap<String, Long>();

	/**
	 * With isParsed true the string must already end in a zone offset. Otherwise the server offset
	 * is appended first.
	 */
	public static String formatDateTime(String time, Context c, boolean isParsed) {
		if (isParsed) {
			return Tool.format(time, c);
		} else {
			return Tool.format(time + " "
					+ (serverTimezone == null ? "-0800" : serverTimezone), c);
		}
	}

	/**
	 * These formatters are static and shared by every call to format, which resets their zone to
	 * the device default before each use.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z",
			Locale.getDefault());

	static SimpleDateFormat timeSimpleDateFormat = new SimpleDateFormat(
			"HH:mm", Locale.getDefault());

	static SimpleDateFormat daySimpleDateFormat = new SimpleDateFormat("MM-dd",
			Locale.getDefault());

	static SimpleDateFormat monthSimpleDateFormat = new SimpleDateFormat(
			"MM-dd", Locale.getDefault());

	static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());

	/**
	 * 
	 * @param dateStr
	 *            格式为 yyyy-MM-dd HH:mm:ss Z 的时间字符串
	 */
	private static String format(String dateStr, Context c) {
		// 如果上次解析在60S内，则重用解析结果
		if (dateFormatCache.containsKey(dateStr)
				&& (dateFormateUpdatedTime.get(dateStr) - System
						.currentTimeMillis()) > -60 * 1000) {
			return dateFormatCache.get(dateStr);
		}

		String str = dateStr;

		try {

			// 格式化显示的日期
			GregorianCalendar gc = new GregorianCalendar();

			Date dd = sdf.parse(dateStr);
			Date tdd = gc.getTime();
			// Moves the calendar back one day so yysteday holds the same clock time a day earlier.
			// Only its month and day are compared later.
			gc.add(Calendar.DAY_OF_YEAR, -1);
			Date yysteday = gc.getTime();

			long dtime = dd.getTime();

			// 本地时区
			TimeZone timeZoneClient = TimeZone.getDefault();
			gc.setTimeZone(timeZoneClient);
			long offset = gc.getTimeInMillis() % 86400000;

			timeSimpleDateFormat.setTimeZone(timeZoneClient);
			String time = timeSimpleDateFormat.format(dd);

			daySimpleDateFormat.setTimeZone(timeZoneClient);
			str = daySimpleDateFormat.format(dd);

			monthSimpleDateFormat.setTimeZone(timeZoneClient);
			String monthstr = monthSimpleDateFormat.format(dd);

			yearFormat.setTimeZone(timeZoneClient);
			String yearstr = yearFormat.format(dd);

			// Only dates in today's year get relative labels.
			if (dd.getYear() == tdd.getYear()) {
				if (dd.getMonth() == yysteday.getMonth()
						&& dd.getDate() == yysteday.getDate()) {
					//昨天
					str = ResUtil.getString(c, "yesterday_tips");
				} else {
					if (dd.getMonth() == tdd.getMonth()) {
						//今天
						if (dd.getDate() == tdd.getDate()) {
							// Elapsed milliseconds since the parsed time. For example 9,000,000 ms
							// is over an hour and gives 2 hours, and 150,000 ms gives 2 minutes.
							// Anything up to 60 s counts as just now.
							long div = tdd.getTime() - dd.getTime();
							LogUtil.debug("div = "+div+", "+dd.toGMTString()+";;"+tdd.toGMTString());
							if(div>3600*1000){
								int hour = (int) (div/3600/1000);
								str = hour+c.getString(ResUtil.getStringId(c,
								"hours_ago_tips"));
							}
							else if(div>60*1000){
								int minute = (int) (div/60/1000);
								str = minute+c.getString(ResUtil.getStringId(c,
										"minute_age_tips"));
							}else{
								str = ResUtil.getString(c, "just_now_tips");
							}
							
						}
					}else {
						// Same year but a different month falls back to MM-dd. Same month on
						// another day keeps the MM-dd value set earlier.
						str = monthstr;
					}
				}
			}else{
				str = yearstr;
			}

		} catch (ParseException e) {
			// On a parse failure str still holds the raw input, and that raw string is cached and
			// returned.
			LogUtil.error("parse date fault", e);
		}

		dateFormatCache.put(dateStr, str);
		dateFormateUpdatedTime.put(dateStr, System.currentTimeMillis());

		return str;
	}

	/**
	 * 获取从dateOne 到datetwo期间的天数
	 */
	public static int differentDays(Date dateOne, Date datetwo) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(dateOne);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(datetwo);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);
		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		if (year1 != year2)// 不同年
		{
			int timeDistance = 0;
			// Adds the full length of each year from year1 up to but not including year2. Leap
			// years follow the Gregorian rule: divisible by 4 and not by 100, or divisible by 400.
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
				{
					timeDistance += 366;
				} else // 不是闰年
				{
					timeDistance += 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else // 同一年
		{
			return day2 - day1;
		}
	}

	/**
	 * Treats the input as an unzoned server time.
	 */
	public static String formatDateTime(String time, Context c) {
		return formatDateTime(time, c, false);
	}

	/**
	 * 求出合适的inSampleSize,根据需求缩放图片
	 */
	public static int computeImageScale(String file, int requiredWidth,
			int requiredHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decoding fills only outWidth and outHeight and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(file);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}

		int scale = 1;
		int width = options.outWidth;
		int height = options.outHeight;

		// Uses the smaller integer ratio so neither side drops below the request. For example
		// 4000x3000 for 1000x1000 gives min(4, 3) = 3, and a result under 1 becomes 1.
		scale = Math.min(width / requiredWidth, height / requiredHeight);

		return scale >= 1 ? scale : 1;
	}

	/**
	 * 按requiredWidth对图片进行等比缩放；宽或高不大于需求时原样返回。
	 * 
	 * @param source
	 *            原图片bitmap
	 */
	public static Bitmap scaleImageExactly(Bitmap source, int requiredWidth,
			int requiredHeight) {
		float widthTime = (float) source.getWidth() / (float) requiredWidth;
		float heightTime = (float) source.getHeight() / (float) requiredHeight;
		// The bitmap is returned unchanged if either side is already at or below the requested
		// size.
		if (widthTime <= 1 || heightTime <= 1)
			return source;
		int tempWidth = requiredWidth;
		int tempHeight = requiredHeight;
		if (widthTime >= heightTime || widthTime < heightTime) {
			// The height is derived from the width ratio so the aspect is kept. For example
			// 2000x1000 for 500x500 has a width ratio of 4 and gives 500x250.
			tempHeight = (int) (source.getHeight() / widthTime);
		} else {
			tempWidth = (int) (source.getWidth() / heightTime);
		}
		if ((tempWidth < source.getWidth() && tempHeight < source.getHeight())
				|| (tempWidth != source.getWidth()
				&& tempHeight != source.getHeight())) {
			Bitmap zoomBitmap = Bitmap.createScaledBitmap(source, tempWidth,
					tempHeight, true);

			// The source is recycled only when a new bitmap was created. Callers must then use the
			// returned bitmap and never the one passed in.
			if (zoomBitmap != source) {
				source.recycle();
				source = zoomBitmap;
			}
		}

		LogUtil.debug("Scaled bitmap width " + source.getWidth()
				+ ", height " + source.getHeight());
		return source;
	}

	/**
	 * 说明：按比例判断图片大小进行变换
	 * 
	 * @param path
	 *            原图片的路径。
	 * @param requiredSize
	 *            按比例变换图片需要的mini大小。
	 * @return 处理后的文件
	 */
	public static File resizeImage(String path, int requiredSize)
			throws Exception {
		// Uses the same size for width and height, with no rotation.
		return resizeImage(path, requiredSize, requiredSize, 0);
	}

	/**
	 * 说明：图片按指定大小。
	 * 
	 * @param rotate
	 *            旋转角度，0 不旋转
	 */
	public static File resizeImage(String path, int requiredWidth,
			int requiredHeight, int rotate) throws Exception {
		File file = new File(path);
		LogUtil.debug("image path " + path + " get file here "
				+ file.exists());
		if (!file.exists()) {
			return null;
		}

		LogUtil.debug("Orig image size " + file.length());

		BitmapFactory.Options options = new BitmapFactory.Options();

		// Sample size from the bounds pass. RGB_565 halves the memory per pixel compared with
		// ARGB_8888.
		options.inSampleSize = computeImageScale(path, requiredWidth,
				requiredHeight);
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = new FileInputStream(path);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}

		if (bitmap == null) {
			return null;
		}

		Bitmap oldBitmap = bitmap;
		// 处理旋转
		if (rotate != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate); // 旋转rotate度
			// Rotates the whole bitmap by rotate degrees, then recycles the decoded one, which is
			// no longer needed.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);
			oldBitmap.recycle();
		}

		bitmap = scaleImageExactly(bitmap, requiredWidth, requiredHeight);

		// The output goes to the image cache directory under the source file's name, and the
		// source file is left untouched. Returns null when the source is missing or cannot be
		// decoded.
		String newPath = Config.PATH_CACHE_IMAGES + "/" + file.getName();
		file = new File(newPath);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);

		if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
			bitmap.recycle();
		}

		LogUtil.debug("New image size " + file.length());

		return file;
	}

	/**
	 * 压缩图片，压缩率按文件大小计算，最高90
	 * 
	 * @param file
	 * @throws Exception
	 */
	public static void compressImage(File file) throws Exception {
		if (file == null) {
			return;
		}

		LogUtil.debug("Orig image size " + file.length());

		// Quality falls as size grows: 10,240,000 divided by the file length, capped at 90. A
		// 1,000,000-byte file gets 10, and files up to 113,777 bytes get 90.
		int compression = (int) (10 * 1024 * 1000L / file.length());

		if (compression > 90) {
			compression = 90;
		}

		LogUtil.debug("Compression " + compression);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = new FileInputStream(file);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (java.lang.OutOfMemoryError e) {
			LogUtil.error("Out of memo when compress image", e);
			return;
		} finally {
			in.close();
		}

		if (bitmap == null) {
			return;
		}

		// Opening the stream truncates the source file, so the image is rewritten in place.
		FileOutputStream fos = new FileOutputStream(file);

		bitmap.compress(Bitmap.CompressFormat.JPEG, compression, fos);
		fos.flush();
		fos.close();
		bitmap.recycle();
		// An OutOfMemoryError during decoding leaves the file as it was.
		System.gc();

		LogUtil.debug("Compressed image size " + file.length());
	}

	/**
	 * 根据Exif方向信息返回旋转标识
	 * 
	 * @param path
	 * @throws Exception
	 */
	public static int changeImageBitmap(String path) throws Exception {
		int degree = 0;
		if (TextUtils.isEmpty(path))
			return degree;
		ExifInterface exif = new ExifInterface(path);
		// 读取图片中相机方向信息,
		int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		LogUtil.debug("path in rotate tag is " + ori);
		// Maps the EXIF rotations of 90, 180 and 270 to the codes 3, 2 and 1. Any other or missing
		// orientation gives 0.
		switch (ori) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 3;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degree = 2;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 1;
			break;
		default:
			degree = 0;
			break;
		}
		return degree;
	}

	/**
	 * Turns milliseconds into mm:ss, or hh:mm:ss from one hour up. For example 3,725,000 ms is
	 * 3725 s, which prints as "01:02:05", and 45,000 ms prints as "00:45".
	 */
	public static String formatData(int time) {
		StringBuffer sb = new StringBuffer();
		int second = time / 1000;
		if (second < 60) {
			sb.append("00:" + formatTime(second));
		} else {
			int mimute = second / 60;
			int msecond = second % 60;
			if (mimute < 60) {
				sb.append(formatTime(mimute) + ":" + formatTime(msecond));
			} else {
				int hour = mimute / 60;
				mimute = mimute % 60;
				sb.append(formatTime(hour) + ":" + formatTime(mimute) + ":"
						+ formatTime(msecond));
			}
		}
		return sb.toString();
	}

	/**
	 * Pads values below 10 to two digits.
	 */
	private static String formatTime(int second) {
		if (second < 10) {
			return "0" + second;
		} else {
			return "" + second;
		}
	}

	/**
	 * Returns 0 for any string that Integer.parseInt rejects, including null.
	 */
	public static int getInt(String value) {
		int result = 0;

		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			result = 0;
		}

		return result;
	}

	/**
	 * Same as getInt, with a caller-chosen fallback.
	 */
	public static int getInt(String value, int defaultValue) {
		int result = 0;

		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			result = defaultValue;
		}

		return result;
	}

	/**
	 * Adds "?" only when the url lacks one, then appends paramUrl as given. "/path" plus "k=v"
	 * gives "/path?k=v", and with an existing query the caller must supply the leading "&".
	 */
	public static String addParamToUrl(String url, String paramUrl) {
		String param = url;

		if (!param.contains("?")) {
			param += "?";
		}

		param += paramUrl;

		return param;
	}

	/**
	 * Appends a one-line, 16 dip label that ends in an ellipsis when it is too long.
	 */
	public static void setTextView(Context context, LinearLayout parent,
			String content, int color) {
		TextView view = new TextView(context);
		view.setTextColor(color);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		view.setSingleLine();
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setText(content);
		parent.addView(view);
	}

	/**
	 * 获取指定长度的view显示
	 */
	public static void setTextToFixedWidthView(Context context,
			LinearLayout parent, String content, int color, int length) {
		setTextToFixedWidthView(context, parent, content, color, 16, length);
	}

	/**
	 * Width is measured with a default TextPaint, not at textViewSize. Past length, only the first
	 * 4 characters are kept. Each character gets its own TextView: the first aligned left, the
	 * last right, the second weighted 2 and the rest weighted 1. For example "abcd" spreads a, b,
	 * c, d across the row.
	 */
	public static void setTextToFixedWidthView(Context context,
			LinearLayout parent, String content, int color, int textViewSize,
			int length) {
		TextPaint textPaint = new TextPaint();
		Rect bounds = new Rect();
		textPaint.getTextBounds(content, 0, content.length(), bounds);
		int textWith = bounds.left + bounds.width();

		LogUtil.debug("weiboeditor name : " + content + " , textWith : "
				+ textWith);

		if (content != null && parent != null) {
			// Clears the parent first so repeated calls replace the letters rather than add to
			// them.
			parent.removeAllViewsInLayout();
			char[] name = null;
			if (textWith > length) {// 如果超过指定宽度且大于四个字符则取前4个字符显示
				if (content.length() > 4) {
					name = content.substring(0, 4).toCharArray();
				} else {
					name = content.toCharArray();
				}
			} else {
				name = content.toCharArray();
			}

			for (int i = 0; i < name.length; i++) {
				TextView view = new TextView(context);
				view.setTextColor(color);
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textViewSize);
				view.setSingleLine();

				view.setText(name, i, 1);

				if (i == 0) {
					view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					parent.addView(view);
				} else if (i == name.length - 1) {
					view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					parent.addView(view);
				} else {
					if (i == 1) {
						view.setGravity(Gravity.CENTER);
						LinearLayout.LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.weight = 2;
						parent.addView(view, params);
					} else {
						view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						LinearLayout.LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.weight = 1;
						parent.addView(view, params);
					}
				}

				// With exactly two characters, a 1x1 spacer weighted 1 after the first pushes the
				// second to the far end.
				if (name.length == 2) {
					if (i == 0) {
						View v = new View(context);
						LinearLayout.LayoutParams params = new LayoutParams(1,
								1);
						params.weight = 1;
						parent.addView(v, params);
					}
				}
			}
		}
	}

	/**
	 * Bytes to megabytes, cut (not rounded) to one decimal place. For example 1,572,864 gives
	 * "1.5MB".
	 */
	public static String byteToMB(int fileSize) {
		String result = "";

		result = fileSize / 1024f / 1024f + "";
		result = result.substring(0, result.indexOf(".") + 2) + "MB";

		return result;
	}

	public static boolean compareDate(String DATE1, String DATE2) {
		// HH reads hours as 0 to 23. Returns true only when DATE1 is strictly before DATE2, and
		// false on parse failure.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.before(dt2)) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return false;
	}
}
