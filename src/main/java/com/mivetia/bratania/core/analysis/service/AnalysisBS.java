/*
 * Uploads stored analytics records to the server, one batch per startup time, and deletes each
 * batch once the server accepts it. For every time in startupTimesList, seven per-type loaders
 * read that time's rows from the model tables and turn them into JSON objects.
 * getJsonStrByJsonObjects merges them into one JSONArray, and loopSendJson posts it through
 * SendAnalysisInfoRS with four device fields taken from the first application record it meets.
 * onExecute returns loopSendJson's boolean, which callers read as whether every non-empty batch
 * was accepted.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.AnalysisBaseModel;
import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.analysis.mode.CatalogModel;
import com.mivetia.bratania.core.analysis.mode.DownloadAppModel;
import com.mivetia.bratania.core.analysis.mode.JournalModel;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.analysis.mode.MediaModel;
import com.mivetia.bratania.core.analysis.service.remote.SendAnalysisInfoRS;
import com.mivetia.bratania.core.mode.exception.RemoteStatusException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisBS extends BizService {

	/**
	 * Startup times to upload, handled in list order; each time selects rows in all seven model
	 * tables, both for loading and for deletion.
	 */
	private List<String> startupTimesList;

	/**
	 * Holds appversion, identify, devicemodel and resolution in that order. It is filled once from
	 * the first batch that has an application record and reused for every later batch of this run.
	 */
	private List<String> extendsParams;

	public AnalysisBS(Context context, List<String> startupTimesList) {
		super(context);
		this.startupTimesList = startupTimesList;
	}

	@Override
	protected Object onExecute() throws Exception {
		// The Boolean from loopSendJson is the result this service hands back; the callers in
		// AnalysisService and AnalysisServiceUtils cast it to Boolean in their success handlers.
		return loopSendJson();
	}

	/**
	 * Works through the startup times one at a time: load, merge, send, then clear. It stops at
	 * the first rejected or failed send, so times after it are not tried in this run. With times
	 * [t1, t2, t3] where t2 fails, t1 is sent and cleared, the method returns false, and t2 and t3
	 * keep their rows.
	 */
	private boolean loopSendJson() throws SQLException {
		for (int i = 0;i < startupTimesList.size();i++) {
			List<JSONObject> applicationModelJsonObjects = getApplicationModelJsonObjects(startupTimesList.get(i));
			List<JSONObject> appUseModelJsonObjects = getAppUseModelJsonObjects(startupTimesList.get(i));
			List<JSONObject> cataLogModelJsonObjects = getCatalogModelJsonObjects(startupTimesList.get(i));
			List<JSONObject> downloadAppModelJsonObjects = getDownloadAppModelJsonObjects(startupTimesList.get(i));
			List<JSONObject> journalModelJsonObject = getJournalModelJsonObjects(startupTimesList.get(i));
			List<JSONObject> loginModelJsonObjects = getLoginModelJsonObjects(startupTimesList.get(i));
			List<JSONObject> mediaModelJsonObjects = getMediaModelJsonObjects(startupTimesList.get(i));
			
			// Records appear in the fixed order application, app use, catalog, download, journal,
			// login, media.
			JSONArray jsonStr = getJsonStrByJsonObjects(applicationModelJsonObjects, appUseModelJsonObjects, cataLogModelJsonObjects, downloadAppModelJsonObjects, journalModelJsonObject, loginModelJsonObjects, mediaModelJsonObjects);
			LogUtil.debug("sendAnalysisJson: " + jsonStr.toString());
			// A time with no rows in any table is neither sent nor cleared, and the loop moves on
			// to the next time.
			if (jsonStr.length() != 0) {
				// Only the first application record found is used; later batches reuse the cached
				// values even if their own records differ.
				if (extendsParams == null && applicationModelJsonObjects.size() != 0) {
					extendsParams = getExtendsParams(applicationModelJsonObjects.get(0));
				}
				// The four values are passed by position, so their order must match the order
				// built in getExtendsParams.
				SendAnalysisInfoRS rs = new SendAnalysisInfoRS(jsonStr, extendsParams.get(0), extendsParams.get(1), extendsParams.get(2), extendsParams.get(3));
				try {
					rs.syncExecute();
					
					int resultStatus = rs.getResultStatus();
					// Only status 100 counts as accepted. Any other status is turned into an
					// exception so it takes the same exit as a request failure.
					if (resultStatus != 100) {
						throw new RemoteStatusException("status返回异常 status = [" + resultStatus + "]");
					}					
				} catch (Exception e) {
					LogUtil.error("SendAnalysisInfoRS request exception", e);
					return false ;
				}
				
				// Rows are deleted only after the server accepts them. If deletion fails, the
				// error is logged and the loop still continues, so those rows will be read and
				// sent again the next time this startup time is listed.
				try {
					clearAllTableDataByTheTime(startupTimesList.get(i));
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.error("清除数据库统计信息失败失败的时间点为：" + startupTimesList.get(i), e);
				}

			}
		}
		return true;
	}
	
	/**
	 * Deletes the rows of startupTime from all seven model tables in this order. The first table
	 * that throws stops the sequence, leaving the tables after it untouched.
	 */
	private void clearAllTableDataByTheTime(String startupTime) throws Exception {
		new ApplicationModel().clearTableDataByTheTime(startupTime);
		new AppUseModel().clearTableDataByTheTime(startupTime);
		new CatalogModel().clearTableDataByTheTime(startupTime);
		new DownloadAppModel().clearTableDataByTheTime(startupTime);
		new JournalModel().clearTableDataByTheTime(startupTime);
		new LoginModel().clearTableDataByTheTime(startupTime);
		new MediaModel().clearTableDataByTheTime(startupTime);
	}
	
	/**
	 * returns appversion, identify, devicemodel, resolution
	 */
	private List<String> getExtendsParams(JSONObject jsonObject) {
		List<String> params = new ArrayList<String>();
		
		// Every key must be present. A missing one throws JSONException, which is logged and
		// yields null instead of a partial list.
		try {
			String appversion = jsonObject.getString("appversion");
			String identify = jsonObject.getString("identify");
			String devicemodel = jsonObject.getString("devicemodel");
			String resolution = jsonObject.getString("resolution");
			
			params.add(appversion);
			params.add(identify);
			params.add(devicemodel);
			params.add(resolution);
			
			return params;
		} catch (JSONException e) {
			LogUtil.error("get applicationModelJsonObject info has an error", e);
			return null;
		}
	}
	
	/**
	 * Concatenates the seven lists into one array in argument order; null lists are skipped and
	 * empty ones add nothing. With 2 application records, 0 app-use records, 1 catalog record and
	 * the rest empty, the result holds 3 objects, with the two application records first.
	 */
	private JSONArray getJsonStrByJsonObjects(List<JSONObject> applicationModelJsonObjects, 
			List<JSONObject> appUseModelJsonObjects, List<JSONObject> cataLogModelJsonObjects, List<JSONObject> downloadAppModelJsonObjects, 
			List<JSONObject> journalModelJsonObject, List<JSONObject> loginModelJsonObjects, List<JSONObject> mediaModelJsonObjects) {

		JSONArray jsonStr = new JSONArray();
		
		if (applicationModelJsonObjects != null) {
			for (int i = 0;i < applicationModelJsonObjects.size();i++) {
				jsonStr.put(applicationModelJsonObjects.get(i));
			}
		}
                
		if (appUseModelJsonObjects != null) {
			for (int i = 0;i < appUseModelJsonObjects.size();i++) {
				jsonStr.put(appUseModelJsonObjects.get(i));
			}
		}
		
        if (cataLogModelJsonObjects != null) {
        	for (int i = 0;i < cataLogModelJsonObjects.size();i++) {
        		jsonStr.put(cataLogModelJsonObjects.get(i));
        	}
        }
        
        if (downloadAppModelJsonObjects != null) {
        	for (int i = 0;i < downloadAppModelJsonObjects.size();i++) {
        		jsonStr.put(downloadAppModelJsonObjects.get(i));
        	}
        }
        
        if (journalModelJsonObject != null) {
        	for (int i = 0;i < journalModelJsonObject.size();i++) {
        		jsonStr.put(journalModelJsonObject.get(i));
        	}
        }
                
                
        if (loginModelJsonObjects != null) {
        	for (int i = 0;i < loginModelJsonObjects.size();i++) {
        		jsonStr.put(loginModelJsonObjects.get(i));
        	}
        }
        
        if (mediaModelJsonObjects != null) {
        	for (int i = 0;i < mediaModelJsonObjects.size();i++) {
        		jsonStr.put(mediaModelJsonObjects.get(i));
        	}
        }
		return jsonStr;
	}
	
	/**
	 * Loads the rows matching startupTime through ApplicationModel.loadAllDataByParam and converts
	 * each one with toJSONObject, keeping load order. The six loaders below follow the same
	 * pattern for their own model types.
	 */
	private List<JSONObject> getApplicationModelJsonObjects(String startupTime) {
		List<? extends AnalysisBaseModel> analysisBaseModelList = new ApplicationModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((ApplicationModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
		}
		return jsonObjects;
	}
	
	private List<JSONObject> getAppUseModelJsonObjects(String startupTime){
		List<? extends AnalysisBaseModel> analysisBaseModelList = new AppUseModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		// Unlike the other loaders, this one also logs each converted app-use record at debug
		// level.
		LogUtil.debug("GetAppUseModelJsonObject: " + "start");
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((AppUseModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
			LogUtil.debug("GetAppUseModelJsonObject: " + jsonObject.toString());
		}
		return jsonObjects;		
	}
	
	private List<JSONObject> getCatalogModelJsonObjects(String startupTime){
		List<? extends AnalysisBaseModel> analysisBaseModelList = new CatalogModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((CatalogModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
		}
		return jsonObjects;		
	}
	
	private List<JSONObject> getDownloadAppModelJsonObjects(String startupTime){
		List<? extends AnalysisBaseModel> analysisBaseModelList = new DownloadAppModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((DownloadAppModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
		}
		return jsonObjects;
	}
	
	private List<JSONObject> getJournalModelJsonObjects(String startupTime) {
		List<? extends AnalysisBaseModel> analysisBaseModelList = new JournalModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((JournalModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
		}
		return jsonObjects;		
	}
	
	private List<JSONObject> getLoginModelJsonObjects(String startupTime) {
		List<? extends AnalysisBaseModel> analysisBaseModelList = new LoginModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((LoginModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
		}
		return jsonObjects;			
	}
	
	private List<JSONObject> getMediaModelJsonObjects(String startupTime) {
		List<? extends AnalysisBaseModel> analysisBaseModelList = new MediaModel().loadAllDataByParam(startupTime);
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		
		for (int i = 0;i < analysisBaseModelList.size();i++) {
			JSONObject jsonObject = ((MediaModel)analysisBaseModelList.get(i)).toJSONObject();
			jsonObjects.add(jsonObject);
		}
		return jsonObjects;							
	}
	
}
