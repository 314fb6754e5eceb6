package com.mivetia.bratania.core.mode.collect.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.collect.remote.GetCollectAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the audio collection list and turns each entry of "audios" into an AudioNews marked with
 * h_type "0".
 */
public class GetCollectBSAudioList extends BizService {

	private Context context;
	private GetCollectAudioList getCollectAudioList;
	private String endItem;
	private String orderby;
	/**
	 * The list is a field, so running the same instance twice appends the second result onto the
	 * first.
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

	/**
	 * Returns an empty list when the reply is null. A missing "audios" array or a missing "media"
	 * object on any item throws JSONException, and that exception discards every item already
	 * parsed.
	 */
	@Override
	protected Object onExecute() throws Exception {
		Object obj = getCollectAudioList.syncExecute();

		if (obj != null) {
			JSONObject object = new JSONObject(obj.toString());
			JSONArray array = object.getJSONArray("audios");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object1 = array.getJSONObject(i);
				audioNews = new AudioNews();
				audioNews.setId(object1.optString("id"));
				audioNews.setName(object1.optString("name"));
				audioNews.setDesc(object1.optString("desc"));
				audioNews.setTimedesc(object1.optString("timedesc"));
				audioNews.setIcon(object1.optString("icon"));// 视频图片地址
				audioNews.setAddtime(object1.optString("addtime"));
				audioNews.setAudio_url(object1.optString("audio_url"));
				audioNews.setView_count(object1.optString("view_count"));
				audioNews.setUrl(object1.optString("url"));
				audioNews.setShowtype(object1.optString("showtype"));
				audioNews.setVideotype(object1.optString("videotype"));
				// A fixed "0" marks items that come from the collection list.
				audioNews.setH_type("0");// 收藏
				audioNews.setAudio_commentcount(object1.optString("audio_commentcount"));// 评论数
				// Uses getJSONObject, not optJSONObject, so "media" is required on every item.
				JSONObject objectMedia = object1.getJSONObject("media");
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
