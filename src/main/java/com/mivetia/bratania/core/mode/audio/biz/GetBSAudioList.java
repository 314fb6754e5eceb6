/*
 * Fetches an audio list and converts it by hand into AudioNews objects. The constructor passes
 * type, content_id, endItem and orderby to GetRSAudioList. onExecute sends that request
 * synchronously and reads the "audios" array from the JSON reply. It builds one AudioNews with a
 * nested MediaBean for each element, in array order, and returns the accumulated list.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.remote.GetRSAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBSAudioList extends BizService {
	private Context context;
	private String type;
	private String content_id;
	private String endItem;
	private String orderby;
	private GetRSAudioList getRSAudioList;
	private AudioNews audioNews;
	/**
	 * The list is created once per instance and onExecute appends to it, so running the same
	 * instance twice returns the earlier items followed by the new ones.
	 */
	private ArrayList<AudioNews> audioNewseList = new ArrayList<>();

	public GetBSAudioList(Context context, String type, String content_id,
			String endItem, String orderby) {
		super(context);
		this.context = context;
		this.type = type;
		this.content_id = content_id;
		this.endItem = endItem;
		this.orderby = orderby;
		getRSAudioList = new GetRSAudioList(type, content_id, endItem, orderby);

	}

	@Override
	protected Object onExecute() throws Exception {
		Object responseData = getRSAudioList.syncExecute();
		// A null reply skips parsing, and the list is returned as it stands, which is empty on a
		// first run.
		if (responseData != null) {
			JSONObject responseJson = new JSONObject(responseData.toString());

			// getJSONArray throws JSONException when "audios" is absent or is not an array, and
			// the exception leaves onExecute; an empty array yields an empty list.
			JSONArray audios = responseJson.getJSONArray("audios");

			for (int i = 0; i < audios.length(); i++) {
				JSONObject c = audios.getJSONObject(i);
				audioNews = new AudioNews();
				// optString returns "" for an absent key, so missing text fields become empty
				// strings instead of failing.
				audioNews.setId(c.optString("id"));
				audioNews.setName(c.optString("name"));
				audioNews.setDesc(c.optString("desc"));
				audioNews.setTimedesc(c.optString("timedesc"));
				audioNews.setIcon(c.optString("icon"));
				audioNews.setAddtime(c.optString("addtime"));
				audioNews.setAudio_url(c.optString("audio_url"));
				audioNews.setView_count(c.optString("view_count"));
				audioNews.setUrl(c.optString("url"));
				audioNews.setShowtype(c.optString("showtype"));
				audioNews.setVideotype(c.optString("videotype"));
				audioNews.setDetail(c.optString("detail"));
				audioNews.setAudio_commentcount(c
						.optString("audio_commentcount"));

				// "media" must be present, unlike the text fields: getJSONObject throws if it is
				// missing, and that aborts the whole list.
				JSONObject jsonmedia = c.getJSONObject("media");
				AudioNews.MediaBean mediaBean = new AudioNews.MediaBean();
				mediaBean.setUid(jsonmedia.optString("uid"));
				mediaBean.setName(jsonmedia.optString("name"));
				mediaBean.setPhoto(jsonmedia.optString("photo"));
				mediaBean.setJob(jsonmedia.optString("job"));
				mediaBean.setFollow(jsonmedia.optString("follow"));
				audioNews.setMedia(mediaBean);

				audioNewseList.add(audioNews);
			}
		}
		return audioNewseList;
	}
}
