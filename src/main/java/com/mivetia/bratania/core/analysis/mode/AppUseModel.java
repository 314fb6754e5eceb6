/*
 * Persists one app-usage record in analysis_app_use and turns it into the JSON sent with action
 * type 7. Identifier, app version and app id are stored encoded through DescPassUtils, and their
 * getters decode them and write the plain value back into the field. Rows are grouped by
 * startuptime: loadAllDataByParam reads one group and clearTableDataByTheTime deletes it, both
 * through the DAO of the shared AnalysisDatabaseHelper.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.AnalysisUtils;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_app_use")
public class AppUseModel extends AnalysisBaseModel {

    public AppUseModel() {
    }

    @DatabaseField(columnName = "appid")
    private String appId;

    /**
     * Has no DatabaseField, so it is neither saved nor exported; it lives only on this instance.
     */
    private String appName;

    @DatabaseField(columnName = "endtime")
    private String endTime;

    @DatabaseField(columnName = "identify")
    private String identify;

    @DatabaseField(columnName = "appversion")
    private String appVersion;

    /**
     * Column operatetime; toJSONObject formats it with LongTimeToDate under the key time.
     */
    @DatabaseField(columnName = "operatetime")
    private String time;

    @DatabaseField(columnName = "apptype")
    private String appType;
    
    public String getAppId() {
	// Writes the decoded value back into the field, so saving this object afterwards stores the
	// plain id.
	return appId = DescPassUtils.decode(appId);
    }

    public void setAppId(String appId) {
	// Encodes on every call, so a second setAppId call without a getAppId call in between is
	// stored encoded too.
	appId = DescPassUtils.encode(appId);
	this.appId = appId;
    }
    
    public String getAppName() {
	return appName;
    }
    
    public void setAppName(String appName) {
	this.appName = appName;
    }
    
    public String getEndTime() {
	return endTime;
    }

    public void setEndTime(String endTime) {
	this.endTime = endTime;
    }

    public String getIdentify() {
	return identify = DescPassUtils.decode(identify);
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

    public String getTime() {
	return time;
    }

    public void setTime(String time) {
	this.time = time;
    }

    public String getAppType() {
	return appType;
    }

    public void setAppType(String appType) {
	this.appType = appType;
    }

    @Override
    public List<? extends AnalysisBaseModel> loadAllDataByParam(String startuptimeParam) {
	AnalysisDatabaseHelper db = NMApplicationContext.getInstance().getAnalysisDatabaseHelper();
	try {
	    // Returns null, not an empty list, when getting the DAO or running the query throws.
	    return db.getAppUseDao().queryForEq("startuptime", startuptimeParam);
	} catch (SQLException e) {
	    LogUtil.error("get appUseDao has an error !", e);
	    return null;
	}
    }
    
    /**
     * Deletes every row of this table with the given startuptime; an SQLException goes to the
     * caller.
     */
    public void clearTableDataByTheTime(String startuptimeParam) throws SQLException {
	
	AnalysisDatabaseHelper db = NMApplicationContext.getInstance().getAnalysisDatabaseHelper();
	Dao<AppUseModel, Integer> dao = db.getAppUseDao();
	DeleteBuilder<AppUseModel, Integer> deleteBuilder = dao.deleteBuilder();
	deleteBuilder.where().eq("startuptime", startuptimeParam);
	deleteBuilder.delete();
    }

    @Override
    public JSONObject toJSONObject() {
	
	try {
	    // Also sets action type 7 on this object itself, not only in the JSON.
	    setActionType("7");
	    LogUtil.debug("SendAyalysisInfoRS: put elements to json: " + getEndTime());
	    JSONObject json = new JSONObject();
	    json.put("actiontype", getActionType());
	    json.put("identify", getIdentify());
	    json.put("appversion", getAppVersion());
	    // Example: appType "10000" gives object_type "1"; any other value, null included, gives
	    // "0", since equalsIgnoreCase returns false for null.
	    if ("10000".equalsIgnoreCase(getAppType())) {
	        json.put("object_type", "1");
	    } else {
	        json.put("object_type", "0");
	    }
	    json.put("apptype", getAppType());
	    json.put("appid", getAppId());
	    json.put("time", AnalysisUtils.LongTimeToDate(time));
	    // version and terminal go out from the fields as stored, not through the decoding getters.
	    json.put("version", version);
	    json.put("terminal", terminal);
	    json.put("endtime", AnalysisUtils.LongTimeToDate(getEndTime()));
	    return json;
	} catch (JSONException e) {
	    // A JSONException yields null, so callers must check the result.
	    LogUtil.error("AppUseModel.toJSONObject has an error !", e);
	    return null;
	}
    }

}
