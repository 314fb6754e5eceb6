/*
 * Loads the audio list of a user or playlist and maps it by hand into AudioNews objects. The five
 * query values go to GetRSMediaAudioList, which onExecute sends synchronously. Each element of the
 * reply's "audios" array becomes an AudioNews with a MediaBean, kept in reply order. Unlike
 * GetBSAudioList, this class also copies playlist_id, siteId and is_media, fixes h_type to "0" and
 * numbers the items, but it does not copy detail.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.remote.GetRSMediaAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特定音频列表/我的音频
 * 
 */
public class GetBSMediaAudioList extends BizService {
	private Context context;
	private String uid;
	private String endItem;
	private String playlist_id;
	private String scope;
	private String orderby;
	private GetRSMediaAudioList getRSMediaAudioList;
	private AudioNews audioNews;
	/**
	 * Created once per instance; each run of onExecute appends to this same list.
	 */
	private ArrayList<AudioNews> audioNewseList = new ArrayList<>();

	public GetBSMediaAudioList(Context context, String uid, String endItem,
			String playlist_id, String scope, String orderby) {
		super(context);
		this.context = context;
		this.uid = uid;
		this.endItem = endItem;
		this.playlist_id = playlist_id;
		this.scope = scope;
		this.orderby = orderby;
		getRSMediaAudioList = new GetRSMediaAudioList(uid, endItem,
				playlist_id, scope, orderby);
	}

	@Override
	protected Object onExecute() throws Exception {
		Object medias = getRSMediaAudioList.syncExecute();
		// A null reply skips parsing and returns the list unchanged, which is empty on a first
		// run.
		if (medias != null) {
			JSONObject jsonObject = new JSONObject(medias.toString());
			// A missing or non-array "audios" key throws JSONException out of onExecute; an empty
			// array gives an empty list.
			JSONArray audios = jsonObject.getJSONArray("audios");
			for (int i = 0; i < audios.length(); i++) {
				JSONObject item = audios.getJSONObject(i);
				audioNews = new AudioNews();
				// optString turns an absent key into "" instead of failing.
				audioNews.setId(item.optString("id"));
				audioNews.setName(item.optString("name"));
				audioNews.setDesc(item.optString("desc"));
				audioNews.setTimedesc(item.optString("timedesc"));
				audioNews.setIcon(item.optString("icon"));
				audioNews.setAddtime(item.optString("addtime"));
				audioNews.setAudio_url(item.optString("audio_url"));
				audioNews.setView_count(item.optString("view_count"));
				audioNews.setUrl(item.optString("url"));
				audioNews.setPlaylist_id(item.optString("playlist_id"));
				audioNews.setSiteId(item.optString("siteId"));
				audioNews.setShowtype(item.optString("showtype"));
				audioNews.setVideotype(item.optString("videotype"));
				audioNews.setH_type("0");
				audioNews.setAudio_commentcount(item
						.optString("audio_commentcount"));
				// The number is the 1-based position in this reply: the third element (i = 2) gets
				// num 3. Numbering starts again at 1 on every run.
				audioNews.setNum(i + 1);

				// "media" is required: getJSONObject throws when it is absent, and that aborts the
				// whole list.
				JSONObject object = item.getJSONObject("media");
				AudioNews.MediaBean mediaBean = new AudioNews.MediaBean();
				mediaBean.setUid(object.optString("uid"));
				mediaBean.setName(object.optString("name"));
				mediaBean.setPhoto(object.optString("photo"));
				mediaBean.setJob(object.optString("job"));
				mediaBean.setFollow(object.optString("follow"));
				mediaBean.setIs_media(object.optString("is_media"));
				audioNews.setMedia(mediaBean);

				audioNewseList.add(audioNews);

			}
		}

		return audioNewseList;
	}

}
