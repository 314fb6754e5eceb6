package com.mivetia.bratania.core.mode.ad;

import android.content.Context;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.Page;
import com.mivetia.bratania.core.mode.user.User;

import java.io.Serializable;

/**
 * One ad of an ad queue, as the server sends it in "ad" (customer_id, v_path, h_path, v_url,
 * source_type, url, open_type, words, content_id, weights, v_width, v_height, picture_id).
 */
public class Ad implements Serializable {

	private String customer_id;

	/**
	 * Only customer_id, v_path, v_url and source_type bear a server key's own name. The other
	 * fields are named differently.
	 */
	private String verticalImageURL;

	private String horizontalImageURL;

	private String v_path;

	private String v_url;

	private String source_type;

	private String targetUrl;

	private int openType;

	private String title;

	private String contentId;

	/**
	 * Write-only here, like title, horizontalImageURL and id: the class has setters for them but
	 * no getters.
	 */
	private int weight;

	/**
	 * Ad image size; 0 while unset.
	 */
	private int width;

	private int height;

	/**
	 * Not BaseModel's nid; this class does not extend it.
	 */
	private int id;

	/**
	 * Where the vertical image was saved, and the paper page made of it; the app sets neither.
	 */
	private String verticalImageStoragePath;

	private Page page;

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getVerticalImageURL() {
		return verticalImageURL;
	}

	public void setVerticalImageURL(String verticalImageURL) {
		this.verticalImageURL = verticalImageURL;
	}

	public void setHorizontalImageURL(String horizontalImageURL) {
		this.horizontalImageURL = horizontalImageURL;
	}

	public String getV_path() {
		return v_path;
	}

	public void setV_path(String v_path) {
		this.v_path = v_path;
	}

	public String getV_url() {
		return v_url;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	public String getSource_type() {
		return source_type;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVerticalImageStoragePath() {
		return verticalImageStoragePath;
	}

	public Page getPage() {
		return page;
	}

	/**
	 * The parameters the ad pages get, to append to the target url: the user's token (empty when
	 * nobody is logged in) and the device id, after "?", or after "&" when the url has a query.
	 */
	public static String getURLAppendParam(Context context, String url) {
		// The context argument is not used.
		User user = NMApplicationContext.getInstance().getCurrentUser();
		// No user, or a user without a token, gives token with an empty value.
		String token = user == null || user.getToken() == null ? "" : user.getToken();
		// url must not be null; it is only checked for "?", not changed. E.g. for "page?x=1" the
		// result starts with "&token=", for "page" with "?token=".
		return (url.contains("?") ? "&" : "?") + "token=" + token + "&deviceId=" + NMApplicationContext.getInstance().getIdentify();
	}
}
