/*
 * Uploads album images as multipart form files together with JSON fields: addParam writes the
 * album id, the official flag and one description object per entry, while getFormFiles turns each
 * stored File into a form part.
 */
package com.mivetia.bratania.core.mode.uploadAlbum.remote;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadAlbum extends HSJSONRemoteService {
	
	public List<File> filesData;
	String id;
	String is_official;
	List<String> desc;

	public UploadAlbum(List<File> file, String id,
			String is_official, List<String> desc) {
		// Both lists are copied, so later changes to the caller's lists do not alter the request;
		// a null list throws here.
		filesData = new ArrayList<File>();
		filesData.addAll(file);
		this.desc = new ArrayList<String>();
		this.desc.addAll(desc);
		this.id = id;
		this.is_official = is_official;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
		mainParam.put("is_official", is_official);
		// Descriptions keep their list order, e.g. ["a","b"] becomes albums
		// [{"desc":"a"},{"desc":"b"}].
		JSONArray jarr = new JSONArray();
		for (String str : desc) {
			JSONObject json;
			try {
				json = new JSONObject();
				json.put("desc", str);
				jarr.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mainParam.put("albums", jarr);
	}

	@Override
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		List<HttpClientUtil.FormFile> formFiles = new ArrayList<HttpClientUtil.FormFile>();
		// Every file shares the part name "data"; with no files an empty list, not null, is
		// returned.
		if (filesData != null && filesData.size() > 0) {
			for (File f : filesData) {
				HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
				formFile.setName("data");
				formFile.setFile(f);
				formFiles.add(formFile);
			}
		}
		return formFiles;
	}

	@Override
	protected String getURL() {
		return Config.GET_UPLOAD_ALBUM;
	}

}
