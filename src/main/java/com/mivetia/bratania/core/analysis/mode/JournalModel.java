/*
 * Records journal events (visits, layout stays, reads and opens) in analysis_journal through
 * ORMLite and serializes each row as a JSON report entry. jid, layoutId, layoutNo, blockId and
 * hotInfo skip the DescPassUtils codec when null or empty, so absent values stay as they are.
 * identify, appVersion and hotType always go through it, while time, longtime and category are
 * stored as given. Rows are fetched and deleted by startuptime using the journal DAO from the
 * shared AnalysisDatabaseHelper, and the type field decides which keys toJSONObject emits.
 */
package com.mivetia.bratania.core.analysis.mode;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.analysis.mode.ModelType.JournalModelType;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.AnalysisUtils;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_journal")
public class JournalModel extends AnalysisBaseModel {

	/**
	 * Stored in operatetype; LayoutStay and open get their own JSON shapes, and every other value,
	 * including JournalVisit and read, falls into the default branch.
	 */
	@DatabaseField(columnName = "operatetype")
	private JournalModelType type;
	@DatabaseField(columnName = "jid")
	private String jid;
	@DatabaseField(columnName = "layoutid")
	private String layoutId;
	@DatabaseField(columnName = "blockid")
	private String blockId;
	@DatabaseField(columnName = "hottype")
	private String hotType;
	@DatabaseField(columnName = "hotinfo")
	private String hotInfo;
	@DatabaseField(columnName = "category")
	private String category;
	@DatabaseField(columnName = "identify")
	private String identify;
	@DatabaseField(columnName = "operatetime")
	private String time;
	@DatabaseField(columnName = "appversion")
	private String appVersion;
	@DatabaseField(columnName = "layoutno")
	private String layoutNo;
	/**
	 * Kept unencoded and sent as-is only for LayoutStay events.
	 */
	@DatabaseField(columnName = "longtime")
	private String longtime;

	public JournalModelType getType() {
		return type;
	}

	public void setType(JournalModelType type) {
		this.type = type;
	}

	public String getHotType() {
		hotType = DescPassUtils.decode(hotType);
		return hotType;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * toJSONObject calls this getter by this exact name, so renaming it means updating those
	 * calls.
	 */
	public String getCategoy() {
		return this.category;
	}

	public void setHotType(String hotType) {
		hotType = DescPassUtils.encode(hotType);
		this.hotType = hotType;
	}

	/**
	 * The empty check means null or "" is returned unchanged; any other value is decoded and
	 * written back into the field.
	 */
	public String getHotInfo() {
		if (!StringUtil.isNullOrEmpty(hotInfo)) {
			hotInfo = DescPassUtils.decode(hotInfo);
		}
		return hotInfo;
	}

	public void setHotInfo(String hotInfo) {
		if (!StringUtil.isNullOrEmpty(hotInfo)) {
			hotInfo = DescPassUtils.encode(hotInfo);
		}
		this.hotInfo = hotInfo;
	}

	public String getAppVersion() {
		appVersion = DescPassUtils.decode(appVersion);
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		appVersion = DescPassUtils.encode(appVersion);
		this.appVersion = appVersion;
	}

	public String getIdentify() {
		identify = DescPassUtils.decode(identify);
		return identify;
	}

	public void setIdentify(String identify) {
		identify = DescPassUtils.encode(identify);
		this.identify = identify;
	}

	/**
	 * Same guard as the other optional fields, written inline: null or zero-length ids skip
	 * decoding.
	 */
	public String getJid() {
		if (jid != null && jid.length() > 0) {
			jid = DescPassUtils.decode(jid);
		}
		return jid;
	}

	public void setJid(String jid) {
		if (jid != null && jid.length() > 0) {
			jid = DescPassUtils.encode(jid);
		}
		this.jid = jid;
	}

	public String getLayoutId() {
		if (!StringUtil.isNullOrEmpty(layoutId)) {
			layoutId = DescPassUtils.decode(layoutId);
		}
		return layoutId;
	}

	public void setLayoutId(String layoutId) {
		if (!StringUtil.isNullOrEmpty(layoutId)) {
			layoutId = DescPassUtils.encode(layoutId);
		}
		this.layoutId = layoutId;
	}

	public String getLayoutNo() {
		if (!StringUtil.isNullOrEmpty(layoutNo)) {
			layoutNo = DescPassUtils.decode(layoutNo);
		}
		return layoutNo;
	}

	public void setLayoutNo(String layoutNo) {
		if (!StringUtil.isNullOrEmpty(layoutNo)) {
			layoutNo = DescPassUtils.encode(layoutNo);
		}
		this.layoutNo = layoutNo;
	}

	public String getLongtime() {
		return longtime;
	}

	public void setLongtime(String longtime) {
		this.longtime = longtime;
	}

	public String getBlockId() {
		if (!StringUtil.isNullOrEmpty(blockId)) {
			blockId = DescPassUtils.decode(blockId);
		}
		return blockId;
	}

	public void setBlockId(String blockId) {
		if (!StringUtil.isNullOrEmpty(blockId)) {
			blockId = DescPassUtils.encode(blockId);
		}
		this.blockId = blockId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns the journal rows for one startuptime, or null after logging if the query fails.
	 */
	@Override
	public List<? extends AnalysisBaseModel> loadAllDataByParam(
			String startuptime) {
		List<JournalModel> journalModels = null;
		AnalysisDatabaseHelper helper = NMApplicationContext.getInstance()
				.getAnalysisDatabaseHelper();
		try {
			Dao<JournalModel, Integer> journalDao = helper.getJournalDao();
			journalModels = journalDao.queryForEq("startuptime", startuptime);
		} catch (SQLException e) {
			LogUtil.error("get journalDao has an error !", e);
		}
		if (journalModels != null) {
			return journalModels;
		}
		return null;
	}

	/**
	 * Removes every journal row for the given startuptime in one DELETE; SQLExceptions go to the
	 * caller.
	 */
	public void clearTableDataByTheTime(String startuptime)
			throws SQLException {
		Dao<JournalModel, Integer> journalDao = NMApplicationContext
				.getInstance().getAnalysisDatabaseHelper().getJournalDao();
		DeleteBuilder<JournalModel, Integer> deleteBuilder = journalDao
				.deleteBuilder();
		Where<JournalModel, Integer> ws = deleteBuilder.where();
		ws.eq("startuptime", startuptime);
		deleteBuilder.delete();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try {
			JSONObject object = new JSONObject();
			// LayoutStay becomes actiontype 9 and carries layoutno and longtime instead of
			// blockid, hot_type, hot_info and category.
			if (this.type == JournalModelType.LayoutStay) {
				this.setActionType("9");
				object.put("actiontype", this.getActionType());
				object.put("appversion", this.getAppVersion());
				object.put("jid", this.getJid());
				object.put("layoutid", this.getLayoutId());
				object.put("layoutno", this.getLayoutNo());
				object.put("longtime", this.getLongtime());
			} else if (this.type == JournalModelType.open) {
				// Opens use actiontype 6, the same value DownloadAppModel sends, and differ from
				// the default branch only in that number.
				this.setActionType("6");
				object.put("actiontype", this.getActionType());
				object.put("appversion", this.getAppVersion());
				object.put("jid", this.getJid());
				object.put("layoutid", this.getLayoutId());
				object.put("blockid", this.getBlockId());
				object.put("hot_type", this.getHotType());
				object.put("hot_info", this.getHotInfo());
				object.put("category", this.getCategoy());
			} else {
				// JournalVisit, read and a null type all end here with actiontype 8.
				this.setActionType("8");
				object.put("actiontype", this.getActionType());
				object.put("appversion", this.getAppVersion());
				object.put("jid", this.getJid());
				object.put("layoutid", this.getLayoutId());
				object.put("blockid", this.getBlockId());
				object.put("hot_type", this.getHotType());
				object.put("hot_info", this.getHotInfo());
				object.put("category", this.getCategoy());
			}
			// These keys are shared by all three branches; time is the raw stored value converted
			// by AnalysisUtils.LongTimeToDate.
			object.put("time", AnalysisUtils.LongTimeToDate(this.time));
			object.put("version", this.version);
			object.put("terminal", this.terminal);
			// Set only after all puts succeed, so a JSONException yields null.
			json = object;
		} catch (JSONException e) {
			LogUtil.error("JournalModel.toJSONObject has an error !", e);
		}
		return json;
	}

}
