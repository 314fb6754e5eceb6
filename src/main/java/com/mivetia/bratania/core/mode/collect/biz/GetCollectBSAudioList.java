/*
 * Fetches the collected audio list and turns it into AudioNews objects. The constructor builds a
 * GetCollectAudioList request from endItem and orderby. onExecute runs the request and parses the
 * response text as a JSON object. It walks the "audios" array and maps each entry, plus its nested
 * "media" object, to an AudioNews holding a MediaBean. Finally it returns the accumulated list.
 */
package com.mivetia.bratania.core.mode.collect.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.collect.remote.GetCollectAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCollectBSAudioList extends BizService {

	private Context context;
	private GetCollectAudioList getCollectAudioList;
	private String endItem;
	private String orderby;
	/**
	 * The list is created once per instance and only appended to. Calling onExecute twice on the
	 * same object returns the earlier items followed by the new ones.
	 */
	private ArrayList<AudioNews> audioNewslist = new ArrayList<AudioNews>();
	private AudioNews audioNews;

	public GetCollectBSAudioList(Context context, String endItem, String orderby) {
		super(context);
		this.context = context;
		this.endItem = endItem;
		this.orderby = orderby;
		getCollectAudioList = new GetCollectAudioList(endItem, orderby);
	}

	@Override
	protected Object onExecute() throws Exception {
		Object obj = getCollectAudioList.syncExecute();

		// If syncExecute returns null, parsing is skipped and the list is returned as it stands,
		// empty on a first run, never null.
		if (obj != null) {
			JSONObject object = new JSONObject(obj.toString());
			// getJSONArray throws JSONException when "audios" is missing or not an array, which
			// ends onExecute. The optString reads below return an empty string for absent keys
			// instead.
			JSONArray array = object.getJSONArray("audios");
			for (int i = 0; i < array.length(); i++) {
				JSONObject audioObject = array.getJSONObject(i);
				audioNews = new AudioNews();
				audioNews.setId(audioObject.optString("id"));
				audioNews.setName(audioObject.optString("name"));
				audioNews.setDesc(audioObject.optString("desc"));
				audioNews.setTimedesc(audioObject.optString("timedesc"));
				audioNews.setIcon(audioObject.optString("icon"));// 视频图片地址
				audioNews.setAddtime(audioObject.optString("addtime"));
				audioNews.setAudio_url(audioObject.optString("audio_url"));
				audioNews.setView_count(audioObject.optString("view_count"));
				audioNews.setUrl(audioObject.optString("url"));
				audioNews.setShowtype(audioObject.optString("showtype"));
				audioNews.setVideotype(audioObject.optString("videotype"));
				// h_type is not read from the response; every item built from this list gets "0".
				audioNews.setH_type("0");// 收藏
				audioNews.setAudio_commentcount(audioObject.optString("audio_commentcount"));// 评论数
				// media is required here. An entry without it makes getJSONObject throw, which
				// abandons the whole list, not just that item.
				JSONObject objectMedia = audioObject.getJSONObject("media");
				AudioNews.MediaBean mediaBean = new AudioNews.MediaBean();
				mediaBean.setUid(objectMedia.optString("uid"));
				mediaBean.setName(objectMedia.optString("name"));
				mediaBean.setPhoto(objectMedia.optString("photo"));
				mediaBean.setJob(objectMedia.optString("job"));
				mediaBean.setFollow(objectMedia.optString("follow"));
				audioNews.setMedia(mediaBean);// 媒体
				audioNewslist.add(audioNews);
			}

		}
		return audioNewslist;
	}

}
