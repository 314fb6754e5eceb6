/*
 * Stores app download events in analysis_download_app through ORMLite and serializes each row to a
 * JSON report entry with actiontype 6. The identify, jid and appVersion setters encode values with
 * DescPassUtils and the getters decode them, while time is kept raw and only converted by
 * AnalysisUtils.LongTimeToDate during serialization. Loading and clearing both select rows by the
 * startuptime column, using the download DAO from the shared AnalysisDatabaseHelper.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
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

@DatabaseTable(tableName = "analysis_download_app")
public class DownloadAppModel extends AnalysisBaseModel {
	@DatabaseField(columnName = "identify")
	private String identify;
	@DatabaseField(columnName = "jid")
	private String jid;
	@DatabaseField(columnName = "appversion")
	private String appVersion;
	@DatabaseField(columnName = "operatetime")
	private String time;

	public String getIdentify() {
		identify = DescPassUtils.decode(identify);
		return identify;
	}

	public void setIdentify(String identify) {
		identify = DescPassUtils.encode(identify);
		this.identify = identify;
	}

	/**
	 * Like the other decoding getters, replaces the stored field with its decoded form before
	 * returning it.
	 */
	public String getJid() {
		jid = DescPassUtils.decode(jid);
		return jid;
	}

	public void setJid(String jid) {
		jid = DescPassUtils.encode(jid);
		this.jid = jid;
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
	 * Returns rows matching startuptime, or null when the query throws; the SQLException is only
	 * logged.
	 */
	@Override
	public List<? extends AnalysisBaseModel> loadAllDataByParam(
			String startuptime) {
		List<DownloadAppModel> downloadAppModels = null;
		AnalysisDatabaseHelper helper = NMApplicationContext.getInstance()
				.getAnalysisDatabaseHelper();
		try {
			Dao<DownloadAppModel, Integer> downloadAppDao = helper
					.getDownloadAppDao();
			downloadAppModels = downloadAppDao.queryForEq("startuptime",
					startuptime);
		} catch (SQLException e) {
			LogUtil.error("get downloadAppDao has an error !", e);
		}
		if (downloadAppModels != null) {
			return downloadAppModels;
		}
		return null;
	}

	/**
	 * Issues one DELETE with a startuptime equality filter; SQLExceptions propagate instead of
	 * being logged.
	 */
	public void clearTableDataByTheTime(String startuptime)
			throws SQLException {
		Dao<DownloadAppModel, Integer> downloadAppDao = NMApplicationContext
				.getInstance().getAnalysisDatabaseHelper().getDownloadAppDao();
		DeleteBuilder<DownloadAppModel, Integer> deleteBuilder = downloadAppDao
				.deleteBuilder();
		Where<DownloadAppModel, Integer> ws = deleteBuilder.where();
		ws.eq("startuptime", startuptime);
		deleteBuilder.delete();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try {
			JSONObject object = new JSONObject();
			// The action type is fixed for this model and set on every call, overwriting any
			// earlier value; JournalModel's open events send the same value.
			this.setActionType("6");
			object.put("actiontype", this.getActionType());
			object.put("identify", this.getIdentify());
			object.put("jid", this.getJid());
			object.put("appversion", this.getAppVersion());
			object.put("time", AnalysisUtils.LongTimeToDate(this.time));
			object.put("version", this.version);
			object.put("terminal", this.terminal);
			// Reached only when every put succeeds; otherwise null is returned after logging.
			json = object;
		} catch (JSONException e) {
			LogUtil.error("DownloadAppModel.toJSONObject has an error !", e);
		}
		return json;
	}
}
