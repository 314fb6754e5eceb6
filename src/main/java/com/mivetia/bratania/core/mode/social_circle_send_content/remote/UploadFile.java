/*
 * Uploads a single file from photoPath as one multipart part named "data" to the upload URL,
 * adding no JSON parameters of its own.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content.remote;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 上传图片 
 *
 */
public class UploadFile extends HSJSONRemoteService {
	
	/**
	 * Read by getFormFiles when the request is built; since it is public, it can still be changed
	 * after construction.
	 */
	public String photoPath = "";
	
	public UploadFile(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Left empty, so the request carries only the file part.
	 */
	@Override
	protected void addParam() throws JSONException {

	}

	@Override
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		List<HttpClientUtil.FormFile> fileList = new ArrayList<HttpClientUtil.FormFile>();
			HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
			formFile.setName("data");
			formFile.setFile(new File(photoPath));
			fileList.add(formFile);
		return fileList;
	}

	@Override
	protected String getURL() {
		return Config.UPLOAD_FILE;
	}

}
