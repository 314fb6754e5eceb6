/*
 * Loads one news item from the server by server id and area id and builds a NewsExpand from the
 * JSON reply, including its area, optional clipping picture and image list. Both ids should be set
 * before execution.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.publication.Area;
import com.mivetia.bratania.core.mode.publication.NewsExpand;
import com.mivetia.bratania.core.mode.publication.NewsImage;
import com.mivetia.bratania.core.mode.publication.Resource;
import com.mivetia.bratania.core.mode.publication.ReusableImage;
import com.mivetia.bratania.core.mode.publication.remote.NewsExpandRSGetByIdInArea;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsExpandBSGetByIdInArea extends BizService {

	private String serverId;

	private String areaId;

	public NewsExpandBSGetByIdInArea(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		NewsExpandRSGetByIdInArea rs = new NewsExpandRSGetByIdInArea();
		rs.setServerId(getServerId());
		rs.setAreaId(areaId);
		JSONObject json = (JSONObject) rs.syncExecute();
		LogUtil.debug("NewsExpandBSGetByIdInArea result=" + json);

		// Text fields missing from the reply become empty strings through optString; the
		// "newsprospectus" key fills the summary.
		NewsExpand newsExpand = new NewsExpand();
		newsExpand.setServerId(getServerId());
		newsExpand.setTitle(json.optString("title"));
		newsExpand.setContent(json.optString("content"));
		newsExpand.setSubtitle(json.optString("subtitle"));

		// The date is parsed only when createtime is non-empty, at day precision; text whose start
		// does not match yyyy-MM-dd makes parse throw ParseException and ends the whole call.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if (!StringUtil.isNullOrEmpty(json.optString("createtime"))) {
			newsExpand.setCreateTime(format.parse(json.optString("createtime")));
		}

		newsExpand.setSource(json.optString("source"));
		newsExpand.setKeywords(json.optString("keywords"));
		newsExpand.setSummary(json.optString("newsprospectus"));

		// The Area is a fresh object holding only the area id and this news item, and the item
		// points back to it, so the link is set in both directions.
		Area area = new Area();
		area.getExpands().add(newsExpand);
		area.setServerId(areaId);
		newsExpand.setArea(area);

		// 处理剪切图
		if (!StringUtil.isNullOrEmpty(json.optString("clipping"))) {
			Resource resource = new Resource();
			resource.setUrl(json.optString("clipping"));
			resource.setType(1);
			area.setClipping(resource);
		}

		// 处理图片集合
		JSONArray images = json.optJSONArray("images");
		if (images != null) {
			// Each image entry must contain both original_pic and thumbnail_pic; getString throws
			// JSONException when either is missing, which aborts the load rather than skipping
			// that image.
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.optJSONObject(i);
				NewsImage newsImage = new NewsImage();
				ReusableImage origImage = new ReusableImage();
				origImage.setUrl(image.getString("original_pic"));
				newsImage.setOrigImage(origImage);
				ReusableImage thumbImage = new ReusableImage();
				thumbImage.setUrl(image.getString("thumbnail_pic"));
				newsImage.setThumbnailImage(thumbImage);
				newsExpand.getImages().add(newsImage);
			}
		}

		return newsExpand;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

}
