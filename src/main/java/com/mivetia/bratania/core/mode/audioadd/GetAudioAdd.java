/*
 * Builds one upload request for Config.URL_AUDIO_ADD from a title, description, timing strings,
 * playlist and reference ids, two image lists, a category and content. addParam copies every value
 * into the inherited mainParam object, and getFormFiles wraps the cover and data files as
 * multipart form parts. These three overrides are hooks of HSJSONRemoteService. GetBSAudioAdd
 * creates an instance and runs it through syncExecute.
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
 * @description 视频添加接口
 */
public class GetAudioAdd extends HSJSONRemoteService {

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

	public GetAudioAdd(String title, String desc, String time, String longs,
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
		// Both File objects are put into mainParam here, and getFormFiles also returns them as
		// form parts.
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
		// The list always holds two entries, cover first and then data, with no null check on
		// either File. Each FormFile's name is the form field name the server receives.
		List<HttpClientUtil.FormFile> files = new ArrayList<HttpClientUtil.FormFile>();
		HttpClientUtil.FormFile file1 = new HttpClientUtil.FormFile();
		file1.setName("cover");
		file1.setFile(cover);
		HttpClientUtil.FormFile file2 = new HttpClientUtil.FormFile();
		file2.setName("data");
		file2.setFile(data);
		files.add(file1);
		files.add(file2);
		return files;
	}
}
