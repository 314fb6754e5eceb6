/*
 * Fetches a page of video list entries and turns the JSON reply into VideoListMode beans. The
 * constructor passes every filter and paging argument to a VideoListRSGetter. onExecute runs that
 * getter synchronously, reads the videos array and copies each entry, with its nested media
 * object, into a new bean, then returns the list. getStatue reads the status straight from that
 * same getter.
 */
package com.mivetia.bratania.core.mode.subscription.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.subscription.api.VideoListMode;
import com.mivetia.bratania.core.mode.subscription.api.remote.VideoListRSGetter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*****************************************************************************
 * 该类主要用于将json解析成相应的bean类
 */
public class VideoListBSGetAll extends BizService {

	VideoListRSGetter videoListRSGetter;

	public VideoListBSGetAll(Context context, String mediaListType,
			String getType, String mediaType, String videoType, String pageIndex, String mediaUid,
			String order, String itemsCountPerPage) {
		super(context);
		videoListRSGetter = new VideoListRSGetter(mediaListType, getType, mediaType, videoType, pageIndex, mediaUid, order, itemsCountPerPage);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The whole response must be a JSON object; any other text makes the JSONObject
		// constructor throw, and the exception leaves onExecute.
		String response = videoListRSGetter.syncExecute().toString();
		JSONObject jsonObject = new JSONObject(response);
		List<VideoListMode> list = new ArrayList<VideoListMode>();

		// optJSONArray gives null when "videos" is missing or not an array, and the loop below
		// then adds nothing, so an empty list is returned.
		JSONArray videos = jsonObject.optJSONArray("videos");
		for (int i = 0; videos != null && i < videos.length(); i++) {
			VideoListMode video = new VideoListMode();
			// getJSONObject throws if an entry is not an object; the optString calls that follow
			// yield an empty string for a missing key rather than null.
			JSONObject j = videos.getJSONObject(i);
			video.setIdX(j.optString("id"));
			video.setName(j.optString("name"));
			video.setDesc(j.optString("desc"));
			video.setIcon(j.optString("icon"));
			video.setTag(j.optString("tag"));
			video.setTimedesc(j.optString("timedesc"));
			video.setVideo_url(j.optString("video_url"));
			video.setView_count(j.optString("view_count"));
			video.setJson_param(j.optString("json_param"));// 获取json_param参数
			video.setShowtype(j.optString("showtype"));// 获取showtype
			video.setVideotype(j.optString("videotype"));
			video.setIs_playlist(j.optString("is_playlist"));// 获取is_playlist
			video.setVideocount(j.optString("videocount"));

			// The media object is copied into a fresh MediaBean for each video, so no two beans
			// share one MediaBean.
			JSONObject mediaJ = j.optJSONObject("media");
			VideoListMode.MediaBean mediaBean = new VideoListMode.MediaBean();
			mediaBean.setUid(mediaJ.optString("uid"));
			mediaBean.setName(mediaJ.optString("name"));
			mediaBean.setJob(mediaJ.optString("job"));
			mediaBean.setPhoto(mediaJ.optString("photo"));
			mediaBean.setFollow(mediaJ.optString("follow"));
			video.setMedia(mediaBean);
			list.add(video);
		}
		return list;
	}

	/** 返回请求状态 */
	public int getStatue() {
		return this.videoListRSGetter.getResultStatus();
	}
}
