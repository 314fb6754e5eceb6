/*
 * Process-wide singleton that caches app state: the context, display metrics, current user,
 * settings, selections shared between screens and lazily opened database helpers. init must run
 * first, because almost every instance method and both database getters use the context it stores.
 * Within init, configuration is loaded before the log level is read, the main database helper is
 * opened, the current user is loaded and the app version is upgraded before the resource type is
 * chosen. The static carrier and location helpers take their own Context and do not touch this
 * state.
 */
package com.mivetia.bratania.core.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bratania.android.app.AppException;
import com.bratania.android.app.AppVerManager;
import com.bratania.android.db.MultiOpenHelperManager;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.db.NMDatabaseHelper;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.core.mode.home.api.ConfigurationMode;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetCurrent;
import com.mivetia.bratania.core.util.AnalysisUtils;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * NMApplicationContext.java
 * 
 * Application上下文，应用数据缓存容器
 * 
 */
public class NMApplicationContext {
	/**
	 * Created eagerly when the class loads; none of the fields below are synchronized, so
	 * concurrent writers can race.
	 */
	private static NMApplicationContext instance = new NMApplicationContext();
	private Context context;
	private DisplayMetrics displayMetrics;
	private User currentUser;
	private String language;
	/**
	 * Starts as an empty object, so getSetting never returns null unless setSetting(null) is
	 * called.
	 */
	private JSONObject setting = new JSONObject();
	private boolean isMyRoom = false;
	private String actorId;
	private String playType;
	private boolean appListChanged;//应用列表是否已经改变
	private NMDatabaseHelper databaseHelper;
	/**
	 * Used as a set: each key maps to itself, so getNoteMap returns the id when present and null
	 * otherwise.
	 */
	private Map<String, String> noteMap = new HashMap<String, String>();
	private AppItem needOpenAppItem = null;
	//保存需要跳转到发送微博界面的微博ID
	private String needOpenWeiboEditerID = null;
	//分析模块data
	private AnalysisDatabaseHelper analysisDatabaseHelper;
	
	public static NMApplicationContext getInstance() {

		return instance;
	}

	/**
	 * 判断并获得运行商号
	 * @return 1 是中国电信。2 是中国移动。3 是中国联通。
	 */
	public static int getTransportMerchant(Context mContext) {
		// Any operator code not listed, including the empty string when there is no SIM, falls
		// through to 0.
		String imsi = ((TelephonyManager) mContext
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
			}
		}
		return 0;
	}
	/**
	 * 获得当前的纬度，经度
	 */
	public static double[] getCurrLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The coordinates stay {0.0, 0.0} when no provider has a fix or when a SecurityException
		// is swallowed; the most accurate fix wins, for example 10 m over 50 m.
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
	public boolean isMyRoom() {
		return isMyRoom;
	}

	public void setMyRoom(boolean isMyRoom) {
		this.isMyRoom = isMyRoom;
	}

	public String getActorId() {
		return actorId;
	}

	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	public void init(Context context) throws Exception {
		setMainContext(context);
		setDisplayMetrics();
		// Config.init must come before setLogLevel, because the level is read from
		// Config.LOG_LEVEL.
		Config.init(this.context);
		LogUtil.setLogLevel(Config.LOG_LEVEL);

		// Opens the main helper during init so that later getDatabaseHelper calls reuse the cached
		// instance; the return value is not needed here.
		getDatabaseHelper();

		// 加载当前用户
		loadCurrentUser();
		// 配置应用版本信息
		configAppVer();

		// 设置ResourceType
		setResourceType();

		uploadPushset();
	}

	/**
	 * 配置应用版本信息
	 */
	public void configAppVer() {
		AppVerManager appVerManager = new AppVerManager(context);
		// Failures in upgrade are logged and swallowed, so init goes on to set the resource type.
		appVerManager.setVerPackageName("com.bratania.newmedia.core.app");
		try {
			appVerManager.upgrade();
		} catch (AppException e) {
			LogUtil.error("Config app ver fault", e);
		}
	}

	public NMDatabaseHelper getDatabaseHelper() {
		// Lazy and unsynchronized; once created, the helper is kept for the singleton's lifetime.
		if (databaseHelper == null) {
			databaseHelper = MultiOpenHelperManager.getHelper(context,
					NMDatabaseHelper.class);
		}
		return databaseHelper;
	}

	private void setMainContext(Context context) {
		this.context = context;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	private ConfigurationMode configurationMode;

	public ConfigurationMode getConfigurationMode() {
		return configurationMode;
	}

	public void setConfigurationMode(ConfigurationMode configurationMode) {
		this.configurationMode = configurationMode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 加载当前用户
	 * 
	 * @throws Exception
	 */
	public void loadCurrentUser() throws Exception {
		UserBSGetCurrent userBusiness = new UserBSGetCurrent(context);
		userBusiness.setContext(context);
		// An exception here propagates out of init and skips the steps after it; a null result
		// makes hasCurrentUser return false.
		currentUser = (User) userBusiness.syncExecute();
	}

	public boolean hasCurrentUser() {
		return getCurrentUser() != null;
	}

	private void setDisplayMetrics() {
		// Captured once during init; setResourceType reads this snapshot and does not query the
		// screen again.
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	public static final int RESOURCE_TYPE_0 = 0;
	public static final int RESOURCE_TYPE_1 = 1;
	/**
	 * Pixel width thresholds that setResourceType compares against widthPixels.
	 */
	public static final int RESOURCE_TYPE_1_WIDTH = 320;
	public static final int RESOURCE_TYPE_2 = 2;
	public static final int RESOURCE_TYPE_2_WIDTH = 480;
	public static final int RESOURCE_TYPE_3 = 3;
	public static final int RESOURCE_TYPE_3_WIDTH = 640;
	public static final int RESOURCE_TYPE_4 = 4;
	public static final int RESOURCE_TYPE_4_WIDTH = 768;

	// 默认是RESOURCE_TYPE_1
	private int resourceType = RESOURCE_TYPE_1;

	public int getResourceType() {
		return resourceType;
	}

	// 所有屏幕宽度目前都使用RESOURCE_TYPE_1
	private void setResourceType() {
		// For example, a width of 600 fails the 320 and 480 tests and matches the 768 branch,
		// which still assigns RESOURCE_TYPE_1.
		int level = displayMetrics.widthPixels;
		if (level <= RESOURCE_TYPE_1_WIDTH) {
			resourceType = (RESOURCE_TYPE_1);
		} else if (level <= RESOURCE_TYPE_2_WIDTH) {
			resourceType = (RESOURCE_TYPE_1);
		} else if (level <= RESOURCE_TYPE_4_WIDTH) {
			resourceType = RESOURCE_TYPE_1;
		} else {
			resourceType = RESOURCE_TYPE_1;
		}
	}

	public String getIdentify() {
		// getIdentify and getIMEI make the same call, so they return the same value.
		return AnalysisUtils.getImeiStatus(context);
	}

	public String getVersionName() {
		return AnalysisUtils.getVersionName(context);
	}

	public String getIMEI() {
		return AnalysisUtils.getImeiStatus(context);
	}

	public JSONObject getSetting() {
		return setting;
	}

	public String getCityId() {
		// When nothing has been stored under the key, the defaults "398" for the city and "1" for
		// the language are returned.
		return SharedPreferencesUtil.getString(context, "city_id", "398");
	}
	public String getlangu_id() {
		return SharedPreferencesUtil.getString(context, "lang_id", "1");
	}
	public void setSetting(JSONObject setting) {
		this.setting = setting;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	private void uploadPushset() {
	}

	public void setNoteMap(String id) {
		// Adding the same id again only overwrites the entry, so duplicates are harmless.
		noteMap.put(id, id);

	}

	public void removeNoteMap(String id) {// 清空全部，不只是指定的key
		noteMap.clear();

	}

	public String getNoteMap(String id) {
		return noteMap.get(id);
	}
	
	public AppItem getAppItem(){
		return needOpenAppItem;
	}
	public void setAppItem(AppItem appItem){
		needOpenAppItem = appItem;
	}
	public String getNeedOpenWeiboEditerID(){
		return needOpenWeiboEditerID;
	}

	public void setNeedOpenWeiboEditerID(String needOpenWeiboEditerID){
		this.needOpenWeiboEditerID = needOpenWeiboEditerID;
	}
	/**
	 * 取得与分析模块关联的数据库
	 */
	public AnalysisDatabaseHelper getAnalysisDatabaseHelper() {
		// Unlike the main helper, this one is not opened during init; it is created on first use,
		// which must come after init has set the context.
		if (analysisDatabaseHelper == null) {
			analysisDatabaseHelper = MultiOpenHelperManager.getHelper(context,
					AnalysisDatabaseHelper.class);
		}
		return analysisDatabaseHelper;
	}
}
