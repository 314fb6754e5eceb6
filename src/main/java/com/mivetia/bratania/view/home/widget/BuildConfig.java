package com.mivetia.bratania.view.home.widget;

public class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.jjj.demo.debug";
	public static final String HOST_URL = "https://www.test.baidu.com/";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "1.0";
    public static final boolean LOG_ENABLE = true;
    public static final String BUGLY_ID = "请自行替换 Bugly 上面的 AppID";
}
