/*
 * Static helpers that gather device and app facts for analysis reporting: a formatted timestamp, a
 * hashed device id, the configured version, the screen size, a SIM operator code, a channel code
 * and the last known location. Every method is static and keeps no state between calls.
 * getSourceMarket passes Config.CHANNEL through ChannelUtils.umeng2hsq, and getVersionName ignores
 * its Context and reads Config.APP_VERSION.
 */
package com.mivetia.bratania.core.analysis.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.DeviceIdUtil;
import com.mivetia.bratania.core.util.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * AnalysisUtils.java
 * 
 * 工具类
 */

public class AnalysisUtils {

	// 时间戳转换成字符窜
	public static String LongTimeToDate(String dateStr) {

		// The string must hold epoch milliseconds; a non-numeric or null value makes Long.valueOf
		// throw instead of returning a date.
		long timestamp = Long.valueOf(dateStr);
		// A new formatter is built on each call so that no SimpleDateFormat, which is not
		// thread-safe, is shared; it uses the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(timestamp));
	}

	/**
	 * 返回设备的IMEI值，MD5生成32位长度
	 */
	public static String getImeiStatus(Context context) {
		String appIMEI = DeviceIdUtil.getDeviceId(context);
		// Callers only ever receive the MD5 hash from here, never the raw device id.
		return MD5Utils.parseStrToMd5L32(appIMEI);
	}

	/**
	 * 返回应用的版本号
	 */
	public static String getVersionName(Context context) {
		return Config.APP_VERSION;
	}

	/**
	 * 返回屏幕的重要参数
	 */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Width comes first with an uppercase X, so a 720 by 1280 screen gives "720X1280"; the
		// values follow the current orientation.
		return width + "X" + height;
	}

	/**
	 * 获得运营商
	 */
	public static int getTransportMerchant(Context context) {
		// getSimOperator returns the operator code as a string, which is empty when there is no
		// SIM; any code not matched below yields 0.
		String imsi = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (imsi != null) {
			if (imsi.equals("46000") || imsi.equals("46002")
					|| imsi.equals("46007")) {
				// 中国移动
				return 2;
			} else if (imsi.equals("46001")) {
				// 中国联通
				return 3;
			} else if (imsi.equals("46003")) {
				// 中国电信
				return 1;
			}else{
				return 0;
			}
		}
		return 0;
	}

	/**
	 * 根据umeng 内的渠道，转化成我们自己的渠道
	 */
	public static String getSourceMarket(Context context) {
		String sourceMarket = null;
		try {
			// umeng2hsq returns "0" for null or unknown names, so this method returns null only
			// when that call throws.
			sourceMarket = ChannelUtils.umeng2hsq(Config.CHANNEL);
		} catch (Exception e) {
			LogUtil.error("get hsq chanel fault", e);
		}
		return sourceMarket;
	}

	/**
	 * 获得当前的纬度，经度
	 */
	public static double[] getCurrLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The coordinates stay {0.0, 0.0} when no provider has a fix or when location permission
		// is missing.
		double coords[] = new double[2];
		Location currLocation = null;
		try {
			List<String> providers = locationManager.getAllProviders();
			for (Iterator<String> iterator = providers.iterator(); iterator
					.hasNext();) {
				String provider = iterator.next();
				Location location = locationManager
						.getLastKnownLocation(provider);
				if (location != null) {
					// The fix with the smallest accuracy radius wins: a 10 m GPS fix replaces a 50
					// m network fix, and on a tie the first provider found is kept.
					if (currLocation == null
							|| location.getAccuracy() < currLocation
									.getAccuracy()) {
						currLocation = location;
						coords[0] = currLocation.getLatitude();
						coords[1] = currLocation.getLongitude();
					}
				}
			}
		} catch (SecurityException e) {
		}
		return coords;
	}
	
}
