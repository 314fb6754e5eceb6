/*
 * Stores catalog add, delete and click events as rows of analysis_catalog through ORMLite and
 * turns each row into a JSON report entry. The appId, token, identify and appVersion setters run
 * values through DescPassUtils.encode and the getters decode them, so rows hold encoded values
 * while toJSONObject, which reads through the getters, emits decoded ones. Rows are grouped by a
 * startuptime column that loadAllDataByParam reads and clearTableDataByTheTime deletes, each
 * fetching its DAO from the AnalysisDatabaseHelper held by NMApplicationContext.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.analysis.mode.ModelType.CatalogModelType;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.AnalysisUtils;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_catalog")
public class CatalogModel extends AnalysisBaseModel {

	@DatabaseField(columnName = "operatetype")
	private CatalogModelType type;

	@DatabaseField(columnName = "appid")
	private String appId;
	@DatabaseField(columnName = "token")
	private String token;
	@DatabaseField(columnName = "identify")
	private String identify;
	@DatabaseField(columnName = "operatetime")
	private String time;
	@DatabaseField(columnName = "addtype")
	private String addType;
	@DatabaseField(columnName = "appversion")
	private String appVersion;

	public CatalogModelType getType() {
		return type;
	}

	public void setType(CatalogModelType type) {
		this.type = type;
	}

	/**
	 * Writes the decoded value back into the field before returning it, as do the other decoding
	 * getters in this class.
	 */
	public String getAppId() {
		appId = DescPassUtils.decode(appId);
		return appId;
	}

	public void setAppId(String appId) {
		appId = DescPassUtils.encode(appId);
		this.appId = appId;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddType() {
		return addType;
	}

	public void setAddType(String addType) {
		this.addType = addType;
	}

	public String getAppVersion() {
		appVersion = DescPassUtils.decode(appVersion);
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		appVersion = DescPassUtils.encode(appVersion);
		this.appVersion = appVersion;
	}

	/**
	 * Returns the catalog rows whose startuptime equals the argument; an SQLException is logged
	 * and turned into a null result, so callers must handle null as well as an empty list.
	 */
	@Override
	public List<? extends AnalysisBaseModel> loadAllDataByParam(
			String startuptime) {
		List<CatalogModel> catalogModels = null;
		AnalysisDatabaseHelper helper = NMApplicationContext.getInstance()
				.getAnalysisDatabaseHelper();
		try {
			Dao<CatalogModel, Integer> catalogDao = helper.getCatalogDao();
			catalogModels = catalogDao.queryForEq("startuptime", startuptime);
		} catch (SQLException e) {
			LogUtil.error("get catalogDao has an error !", e);
		}
		if (catalogModels != null) {
			return catalogModels;
		}
		return null;
	}

	/**
	 * Deletes all rows with the given startuptime in one DELETE; unlike the loader, SQL errors
	 * reach the caller.
	 */
	public void clearTableDataByTheTime(String startuptime)
			throws SQLException {
		Dao<CatalogModel, Integer> catalogDao = NMApplicationContext
				.getInstance().getAnalysisDatabaseHelper().getCatalogDao();
		DeleteBuilder<CatalogModel, Integer> deleteBuilder = catalogDao
				.deleteBuilder();
		Where<CatalogModel, Integer> ws = deleteBuilder.where();
		ws.eq("startuptime", startuptime);
		deleteBuilder.delete();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try {
			JSONObject object = new JSONObject();
			// Click matches neither case, so actiontype keeps whatever value the object already
			// had.
			switch (this.type) {
			case Add:
				this.setActionType("2");
				break;
			case Delete:
				this.setActionType("3");
				break;
			}
			object.put("actiontype", this.getActionType());
			object.put("identify", this.getIdentify());
			// An id containing "c" anywhere loses its first character and gets object_type 1:
			// "c42" becomes appid "42" with object_type "1", while "42" is sent unchanged with
			// object_type "0".
			String appId = this.getAppId();
			if (appId.contains("c")) {
				object.put("appid", appId.substring(1));
				object.put("object_type", "1");
			} else {
				object.put("appid", appId);
				object.put("object_type", "0");
			}
			object.put("appversion", this.getAppVersion());
			object.put("token", this.getToken());
			object.put("addtype", this.getAddType());
			object.put("time", AnalysisUtils.LongTimeToDate(this.time));
			object.put("version", this.version);
			object.put("terminal", this.terminal);
			// Assigned only after every put succeeded, so a JSONException makes the method return
			// null.
			json = object;
		} catch (JSONException e) {
			LogUtil.error("CatalogModel.toJSONObject has an error !", e);
		}
		return json;
	}

}
