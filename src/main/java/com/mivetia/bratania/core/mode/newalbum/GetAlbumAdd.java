/*
 * Request for adding an album entry, built on HSJSONRemoteService. It supplies title, desc, time
 * and data as JSON parameters, Config.URL_ADD_PLAY_LIST as the endpoint, and the same file again
 * as a form file.
 */
package com.mivetia.bratania.core.mode.newalbum;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetAlbumAdd extends HSJSONRemoteService{
	private String title;
	private String desc;
	private String time;
	private File data;
	
	public GetAlbumAdd(String title, String desc, String time, File data) {
		super();
		this.title = title;
		this.desc = desc;
		this.time = time;
		this.data = data;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("title", title);
		mainParam.put("desc", desc);
		mainParam.put("time", time);
		mainParam.put("data", data);
		
	}

	@Override
	protected String getURL() {
		
		return Config.URL_ADD_PLAY_LIST;
	}

	@Override
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		// Builds a fresh one-element list on each call, pairing the field name "data" with the
		// constructor's file.
		List<HttpClientUtil.FormFile> formFileList = new ArrayList<HttpClientUtil.FormFile>();
		HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
		formFile.setName("data");
		formFile.setFile(data);
		formFileList.add(formFile);
		return formFileList;
	}
	
}
