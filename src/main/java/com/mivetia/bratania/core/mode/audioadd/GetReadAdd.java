/*
 * Builds a request for Config.URL_AUDIO_ADD with the same twelve values as GetAudioAdd. addParam
 * copies all of them into the inherited mainParam object. Unlike GetAudioAdd, getFormFiles returns
 * only the data file as a multipart part. GetBSReadAdd creates an instance and runs it through
 * syncExecute.
 */
package com.mivetia.bratania.core.mode.audioadd;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @description 影音阅读添加接口
 */
public class GetReadAdd extends HSJSONRemoteService {

	private String title;
	private String desc;
	private String time;
	private String longs;
	private String playlist_id;
	private File cover;
	private File data;
	private String ref_id;
	private ArrayList<String> img;
	private ArrayList<String> img_times;
	private String categoryid;
	private String content;

	public GetReadAdd(String title, String desc, String time, String longs,
			String playlist_id, File cover, File data, String ref_id,
			ArrayList<String> img, ArrayList<String> img_times,
			String categoryid, String content) {
		super();
		this.title = title;
		this.desc = desc;
		this.time = time;
		this.longs = longs;
		this.playlist_id = playlist_id;
		this.cover = cover;
		this.data = data;
		this.ref_id = ref_id;
		this.img = img;
		this.img_times = img_times;
		this.categoryid = categoryid;
		this.content = content;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("title", title);
		mainParam.put("desc", desc);
		mainParam.put("time", time);
		// The longs value goes out under the key "long". A Java field cannot be named long because
		// it is a keyword.
		mainParam.put("long", longs);
		mainParam.put("playlist_id", playlist_id);
		// cover is added to mainParam, but getFormFiles does not attach it as a file part.
		mainParam.put("cover", cover);
		mainParam.put("data", data);
		mainParam.put("ref_id", ref_id);
		mainParam.put("img", img);
		mainParam.put("img_times", img_times);
		mainParam.put("categoryid", categoryid);
		mainParam.put("content", content);
	}

	@Override
	protected String getURL() {
		return Config.URL_AUDIO_ADD;
	}

	@Override
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		// Returns a one-element list whose only part is named "data" and carries the data file,
		// whether or not it is null.
		List<HttpClientUtil.FormFile> files = new ArrayList<HttpClientUtil.FormFile>();
		HttpClientUtil.FormFile file = new HttpClientUtil.FormFile();
		file.setName("data");
		file.setFile(data);
		files.add(file);
		return files;
	}
}
