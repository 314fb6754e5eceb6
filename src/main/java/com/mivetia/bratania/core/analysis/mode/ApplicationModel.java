/*
 * Persists application start and close events in analysis_application and turns each into the JSON
 * sent for it, with action type 4 for Startup and 5 for Close. Most descriptive columns are
 * encoded by their setters and decoded by their getters, and those getters write the decoded value
 * back into the field; address, network mode, time and type are stored as given. The MARKET_
 * constants are string codes for a source market, "0" to "23" with no "1". Rows are grouped by the
 * inherited startuptime column: loadAllDataByParam reads one group, clearTableDataByTheTime
 * deletes it and queryAll returns every row.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.analysis.utils.AnalysisUtils;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_application")
public class ApplicationModel extends AnalysisBaseModel {

    /*
     * 其他来源
     */
    public static final String MARKET_UNKNOW = "0";

    /*
     * goapk
     */
    public static final String MARKET_GO_APK = "2";

    /*
     * 189 应用商城
     */
    public static final String MARKET_189_STORE = "3";

    /*
     * GooglePlay
     */
    public static final String MARKET_GOOGLE_PLAY = "4";

    /*
     * GFAN
     */
    public static final String MARKET_GFAN = "5";

    /*
     * HiApk
     */
    public static final String MARKET_HI_APK = "6";

    /*
     * 天网
     */
    public static final String MARKET_TIAN_WANG = "7";

    /*
     * 3G门户
     */
    public static final String MARKET_3G = "8";

    /*
     * AppChina
     */
    public static final String MARKET_APPCHINA = "9";

    /*
     * EOEMarket
     */
    public static final String MARKET_EOE_MARKET = "10";

    /*
     * 木蚂蚁平台
     */
    public static final String MARKET_MU_MA_YI = "11";

    /*
     * 91平台
     */
    public static final String MARKET_91 = "12";

    /*
     * 360平台
     */
    public static final String MARKET_360 = "13";

    /*
     * 友盟平台
     */
    public static final String MARKET_UMENG = "14";

    /*
     * 移动官网
     */
    public static final String MARKET_MOBILE_MARKET = "15";

    /*
     * 哈时期市场
     */
    public static final String MARKET_HSQ = "16";

    /*
     * 淘宝
     */
    public static final String MARKET_TAO_BAO = "17";

    /*
     * 小米市场
     */
    public static final String MARKET_XIAO_MI = "18";

    /*
     * NearMe
     */
    public static final String MARKET_NEAR_ME = "19";

    /*
     * 百度市场
     */
    public static final String MARKET_BAIDU = "20";
    /*
     * 中国联通
     */
    public static final String MAKRET_CHINA_UNICOM = "21";
    /*
     * 亚马逊商城
     */
    public static final String MARKET_AMAZON = "22";
    /*
     * 三星商城
     */
    public static final String MARKET_SUMSANG = "23";

    /**
     * Chooses the JSON shape in toJSONObject and is stored in operatetype. It must be set first,
     * because switching on a null enum throws NullPointerException, which the JSONException
     * handler does not catch.
     */
    @DatabaseField(columnName = "operatetype")
    private ModelType.ApplicationModelType type;

    @DatabaseField(columnName = "identify")
    private String identify;

    /**
     * Stored and exported as given, with no encoding.
     */
    @DatabaseField(columnName = "address")
    private String address;

    @DatabaseField(columnName = "appversion")
    private String appVersion;

    @DatabaseField(columnName = "devicemodel")
    private String deviceModel;

    @DatabaseField(columnName = "operatesystem")
    private String operateSystem;

    @DatabaseField(columnName = "resolution")
    private String resolution;

    @DatabaseField(columnName = "transportmerchant")
    private String transportMerchant;

    /**
     * Stored as given, unlike most columns here.
     */
    @DatabaseField(columnName = "networkmode")
    private String networkMode;

    @DatabaseField(columnName = "sourcemarket")
    private String sourceMarket;

    @DatabaseField(columnName = "longitude")
    private String longitude;

    @DatabaseField(columnName = "latitude")
    private String latitude;

    /**
     * Column operatetime; it is exported through LongTimeToDate under the key time.
     */
    @DatabaseField(columnName = "operatetime")
    private String time;

    public String getTime() {
	return time;
    }

    public void setTime(String time) {
	this.time = time;
    }

    /**
     * Writes the decoded value back, so calling this before a save stores the plain value; the
     * same holds for each decoding getter below.
     */
    public String getIdentify() {
	return identify = DescPassUtils.decode(identify);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdentify(String identify) {
	this.identify = DescPassUtils.encode(identify);
    }

    public String getAppVersion() {
	return appVersion = DescPassUtils.decode(appVersion);
    }

    public void setAppVersion(String appVersion) {
	this.appVersion = DescPassUtils.encode(appVersion);
    }

    public String getDeviceModel() {
	return deviceModel = DescPassUtils.decode(deviceModel);
    }

    public void setDeviceModel(String deviceModel) {
	this.deviceModel = DescPassUtils.encode(deviceModel);
    }

    public String getOperateSystem() {
	return operateSystem = DescPassUtils.decode(operateSystem);
    }

    public void setOperateSystem(String operateSystem) {
	this.operateSystem = DescPassUtils.encode(operateSystem);
    }

    public String getResolution() {
	return resolution = DescPassUtils.decode(resolution);
    }

    public void setResolution(String resolution) {
	this.resolution = DescPassUtils.encode(resolution);
    }

    public String getTransportMerchant() {
	return transportMerchant = DescPassUtils.decode(transportMerchant);
    }

    public void setTransportMerchant(String transportMerchant) {
	this.transportMerchant = DescPassUtils.encode(transportMerchant);
    }

    public String getNetworkMode() {
	return networkMode;
    }

    public void setNetworkMode(String networkMode) {
	this.networkMode = networkMode;
    }

    public String getSourceMarket() {
	return sourceMarket = DescPassUtils.decode(sourceMarket);
    }

    public void setSourceMarket(String sourceMarket) {
	this.sourceMarket = DescPassUtils.encode(sourceMarket);
    }

    public String getLongitude() {
	return longitude = DescPassUtils.decode(longitude);
    }

    public void setLongitude(String longitude) {
	this.longitude = DescPassUtils.encode(longitude);
    }

    public String getLatitude() {
	return latitude = DescPassUtils.decode(latitude);
    }

    public void setLatitude(String latitude) {
	this.latitude = DescPassUtils.encode(latitude);
    }

    public ModelType.ApplicationModelType getType() {
	return type;
    }

    public void setType(ModelType.ApplicationModelType type) {
	this.type = type;
    }
    
    /**
     * Returns every row regardless of startuptime; an SQLException from DAO creation or from the
     * query reaches the caller.
     */
    public List<ApplicationModel> queryAll() throws SQLException {
	// Uses the application-wide helper from NMApplicationContext, so any instance can serve as the
	// receiver and the model holds no DAO of its own.
	AnalysisDatabaseHelper db = NMApplicationContext.getInstance().getAnalysisDatabaseHelper();
	Dao<ApplicationModel, Integer> dao = db.getApplicationDao();
	return dao.queryForAll();
    }
    
    /**
     * Deletes every row whose startuptime equals the argument; nothing is deleted when none match,
     * and an SQLException reaches the caller.
     */
    public void clearTableDataByTheTime(String startuptimeParam) throws SQLException {
	
	AnalysisDatabaseHelper db = NMApplicationContext.getInstance().getAnalysisDatabaseHelper();
	Dao<ApplicationModel, Integer> dao = db.getApplicationDao();
	DeleteBuilder<ApplicationModel, Integer> deleteBuilder = dao.deleteBuilder();
	deleteBuilder.where().eq("startuptime", startuptimeParam);
	deleteBuilder.delete();
    }

    @Override
    public List<? extends AnalysisBaseModel> loadAllDataByParam(String startuptimeParam) {
	AnalysisDatabaseHelper db = NMApplicationContext.getInstance().getAnalysisDatabaseHelper();
	try {
	    return db.getApplicationDao().queryForEq("startuptime", startuptimeParam);
	} catch (Exception e) {
	    LogUtil.error("get applicationDao has an error !", e);
	    return null;
	}
    }
    
    @Override
    public JSONObject toJSONObject() {
	try {
	    JSONObject json = new JSONObject();
	    // Each branch first sets actionType on this object, then fills the JSON from it.
	    switch (getType()) {
	    // Startup sends the full device, network, market and location description along with the
	    // common fields.
	    case Startup:
		setActionType("4");
		json.put("actiontype", getActionType());
		json.put("identify", getIdentify());
		// The getters decode here, so encoded columns are exported in plain form and the fields
		// are left decoded afterwards.
		json.put("appversion", getAppVersion());
		json.put("devicemodel", getDeviceModel());
		// time is passed through AnalysisUtils.LongTimeToDate rather than sent raw.
		json.put("time", AnalysisUtils.LongTimeToDate(time));
		json.put("operatesystem", getOperateSystem());
		// Address is a plain field, so it goes out as stored.
		json.put("address", getAddress());
		json.put("resolution", getResolution());
		json.put("transportemerchant", getTransportMerchant());
		json.put("sourcemarket", getSourceMarket());
		// networkMode likewise has no encoding to undo.
		json.put("networkmode", getNetworkMode());
		json.put("longitude", getLongitude());
		json.put("latitude", getLatitude());
		// version and terminal are read from the fields directly, so they go out in stored form
		// rather than through getVersion and getTerminal.
		json.put("version", version);
		json.put("terminal", terminal);
		break;
	    // Close sends only identity, app version, time, version and terminal.
	    case Close:
		setActionType("5");
		json.put("actiontype", getActionType());
		json.put("identify", getIdentify());
		json.put("appversion", getAppVersion());
		json.put("time", AnalysisUtils.LongTimeToDate(time));
		json.put("version", version);
		json.put("terminal", terminal);
		break;
	    // Any other type value leaves the JSON object empty and still returns it.
	    default:
		break;
	    }

	    return json;
	} catch (JSONException e) {
	    // Returns null on a JSONException, so callers must check the result.
	    LogUtil.error("ApplicationModel.toJSONObject has an error !", e);
	    return null;
	}
    }

}
