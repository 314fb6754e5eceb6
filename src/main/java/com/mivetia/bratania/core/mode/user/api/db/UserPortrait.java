/*
 * Uploads a user's portrait image to the avatar endpoint. The same file is put into mainParam
 * under "cover" and also sent as a form file with that name. getFormFiles builds a new one-element
 * list on each call.
 */
package com.mivetia.bratania.core.mode.user.api.db;

import com.bratania.android.utils.HttpClientUtil.FormFile;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 上传用户头像.
 * 
 */
public class UserPortrait extends HSJSONRemoteService {

	private File cover;

	public UserPortrait(File cover) {
		this.cover = cover;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("cover", cover);
	}

	@Override
	protected String getURL() {
		return Config.URL_UPLOAD_AVATAR;
	}

	@Override
	protected List<FormFile> getFormFiles() {
		List<FormFile> files = new ArrayList<FormFile>();
		// 传递文件
		FormFile formFile = new FormFile();
		// The part name matches the "cover" key that addParam uses.
		formFile.setName("cover");
		formFile.setFile(cover);
		files.add(formFile);
		return files;
	}

}
