/*
 * Stores audio and video playback events in analysis_media through ORMLite and serializes each row
 * as a JSON report entry. Unlike the other analysis models here, its fields are stored and
 * returned exactly as set, with no DescPassUtils encoding. Rows are loaded and deleted by the
 * startuptime column using the media DAO from the shared AnalysisDatabaseHelper, and the MediaType
 * decides the actiontype.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.analysis.mode.ModelType.MediaType;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.AnalysisUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_media")
public class MediaModel extends AnalysisBaseModel {

	/**
	 * Selects actiontype 10 for AUDIO_EVENT and 11 for VIDEO_EVENT when serialized.
	 */
	@DatabaseField(columnName = "operatetype")
	private MediaType type;
	/**
	 * Stored in the row but not written into the JSON by toJSONObject.
	 */
	@DatabaseField(columnName = "identify")
	private String identify;
	@DatabaseField(columnName = "appversion")
	private String appVersion;
	@DatabaseField(columnName = "operatetime")
	private String time;
	@DatabaseField(columnName = "cid")
	private String cid;
	@DatabaseField(columnName = "contentid")
	private String contentId;
	/**
	 * Sent unchanged under the longtime key, while time is converted through
	 * AnalysisUtils.LongTimeToDate.
	 */
	@DatabaseField(columnName = "longtime")
	private String longtime;

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}

	public String getLongtime() {
		return longtime;
	}

	public void setLongtime(String longtime) {
		this.longtime = longtime;
	}

	/**
	 * Returns the media rows for one startuptime; a failing query is logged and the method returns
	 * null rather than an empty list.
	 */
	@Override
	public List<? extends AnalysisBaseModel> loadAllDataByParam(
			String startuptime) {
		List<MediaModel> mediaModels = null;
		AnalysisDatabaseHelper helper = NMApplicationContext.getInstance()
				.getAnalysisDatabaseHelper();
		try {
			Dao<MediaModel, Integer> mediaDao = helper.getMediaDao();
			mediaModels = mediaDao.queryForEq("startuptime", startuptime);
		} catch (SQLException e) {
			LogUtil.error("get journalDao has an error !", e);
		}
		if (mediaModels != null) {
			return mediaModels;
		}
		return null;
	}

	/**
	 * Deletes every media row for the given startuptime in a single DELETE; SQLExceptions
	 * propagate to the caller.
	 */
	public void clearTableDataByTheTime(String startuptime) throws SQLException {
		Dao<MediaModel, Integer> mediaDao = NMApplicationContext.getInstance()
				.getAnalysisDatabaseHelper().getMediaDao();
		DeleteBuilder<MediaModel, Integer> deleteBuilder = mediaDao
				.deleteBuilder();
		Where<MediaModel, Integer> ws = deleteBuilder.where();
		ws.eq("startuptime", startuptime);
		deleteBuilder.delete();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try {
			JSONObject object = new JSONObject();
			// Both MediaType values have a case, so each row gets its actiontype set here before
			// it is put.
			switch (this.type) {
			case AUDIO_EVENT:
				this.setActionType("10");
				break;
			case VIDEO_EVENT:
				this.setActionType("11");
				break;
			}
			object.put("actiontype", this.getActionType());
			object.put("appversion", this.getAppVersion());
			object.put("cid", this.getCid());
			// contentId goes out under the key content_id, with an underscore, unlike its column
			// name contentid.
			object.put("content_id", this.getContentId());
			object.put("longtime", this.getLongtime());
			object.put("time", AnalysisUtils.LongTimeToDate(this.time));
			object.put("version", this.version);
			object.put("terminal", this.terminal);
			// Set only after every put succeeds; on a JSONException the error is logged and the
			// result is null.
			json = object;
		} catch (JSONException e) {
			LogUtil.error("JournalModel.toJSONObject has an error !", e);
		}
		return json;
	}

}
