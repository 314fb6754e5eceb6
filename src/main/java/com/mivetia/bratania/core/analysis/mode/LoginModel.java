/*
 * Stores login events in analysis_login through ORMLite and serializes each one as a JSON entry
 * with actiontype 1. The token, identify and appVersion setters encode values with DescPassUtils
 * and the getters decode them; time is stored raw. loadAllDataByParam reads rows for one
 * startuptime through the login DAO of the shared AnalysisDatabaseHelper.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_login")
public class LoginModel extends AnalysisBaseModel {

	@DatabaseField(columnName = "operatetime")
	private String time;
	@DatabaseField(columnName = "identify")
	private String identify;
	@DatabaseField(columnName = "token")
	private String token;
	@DatabaseField(columnName = "appversion")
	private String appVersion;

	/**
	 * Replaces the stored field with its decoded value before returning it, as the identify and
	 * appVersion getters also do.
	 */
	public String getToken() {
		token = DescPassUtils.decode(token);
		return token;
	}

	public void setToken(String token) {
		token = DescPassUtils.encode(token);
		this.token = token;
	}

	public String getIdentify() {
		identify = DescPassUtils.decode(identify);
		return identify;
	}

	public void setIdentify(String identify) {
		identify = DescPassUtils.encode(identify);
		this.identify = identify;
	}

	public String getAppVersion() {
		appVersion = DescPassUtils.decode(appVersion);
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		appVersion = DescPassUtils.encode(appVersion);
		this.appVersion = appVersion;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns rows whose startuptime matches, or null when the query throws; the exception is only
	 * logged.
	 */
	@Override
	public List<? extends AnalysisBaseModel> loadAllDataByParam(
			String startuptime) {
		List<LoginModel> loginModels = null;
		AnalysisDatabaseHelper helper = NMApplicationContext.getInstance()
				.getAnalysisDatabaseHelper();
		try {
			Dao<LoginModel, Integer> loginDao = helper.getLoginDao();
			loginModels = loginDao.queryForEq("startuptime", startuptime);
		} catch (SQLException e) {
			LogUtil.error("get LoginDao has an error !", e);
		}
		if (loginModels != null) {
			return loginModels;
		}
		return null;
	}

	public void clearTableDataByTheTime(String startuptime)
			throws SQLException {

	}

	/**
	 * Unlike the other event models in this package, the JSON carries no time key, although the
	 * row has an operatetime column.
	 */
	@Override
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try {
			this.setActionType("1");
			JSONObject object = new JSONObject();
			object.put("actiontype", this.getActionType());
			object.put("identify", this.getIdentify());
			object.put("appversion", this.getAppVersion());
			object.put("token", this.getToken());
			object.put("version", this.version);
			object.put("terminal", this.terminal);
			// Assigned only once every put succeeds; a JSONException leaves null as the result.
			json = object;
		} catch (JSONException e) {
			LogUtil.error("LoginModel.toJSONObject has an error !", e);
		}
		return json;
	}
}
