package com.mivetia.bratania.view.home.widget;

/**
 * Static read-only view of the BuildConfig constants, so callers don't depend on the build fields
 * directly.
 */
public final class AppConfig {

	/**
	 * 是否是调试模式
	 *
	 * @return true-调试模式，false-非调试模式
	 */
	public static boolean isDebug() {
		// Compile-time constant, so code guarded by it can be dropped when it is false.
		return BuildConfig.DEBUG;
	}

	/**
	 * 是否打印log
	 *
	 * @return true-打印log，false-不打印log
	 */
	public static boolean isLogEnable() {
		return BuildConfig.LOG_ENABLE;
	}

	/**
	 * 获取BuglyId
	 *
	 * @return BuglyId
	 */
	public static String getBuglyId() {
		return BuildConfig.BUGLY_ID;
	}

	/**
	 * 获取版本code
	 *
	 * @return 版本code
	 */
	public static int getVersionCode() {
		return BuildConfig.VERSION_CODE;
	}
	
	/**
	 * 获取版本name
	 *
	 * @return 版本name
	 */
	public static String getVersionName() {
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * 获取构建类型
	 *
	 * @return 构建类型
	 */
	public static String getBuildType() {
		return BuildConfig.BUILD_TYPE;
	}

	/**
	 * 获取当前 Host
	 *
	 * @return 当前 Host
	 */
	public static String getHostUrl() {
		// Base address for requests; it changes with the BuildConfig in use.
		return BuildConfig.HOST_URL;
	}

	/**
	 * 获取当前包名
	 *
	 * @return 当前包名
	 */
	public static String getPackageName() {
		return BuildConfig.APPLICATION_ID;
	}
}
