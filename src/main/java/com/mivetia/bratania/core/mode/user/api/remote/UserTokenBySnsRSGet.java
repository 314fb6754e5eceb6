/*
 * Logs in through a third-party account, sending the account ID, nickname, platform type and photo
 * to the SNS login URL. The values come either from the five-argument constructor or, after the
 * no-argument constructor, from the setters. addParam reads the fields when it runs, so setters
 * must be called before execution.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import android.content.Context;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 根据用户的sns账号自动注册用户并获取用户信息。 必须带type参数
 * 
 */
public class UserTokenBySnsRSGet extends HSJSONRemoteService {

	private Context context;

	String type;// 根据type去区分.它的值是用什么平台登陆的

	String nickName;// 用户昵称

	String accountId;// 第三方用户ID

	String photo;// （用户身份信息）用户头像(采用第三方)

	/**
	 * Leaves all fields null until the setters fill them.
	 */
	public UserTokenBySnsRSGet() {

	}

	/**
	 * Arguments map to fields by position: sns to type, id to accountId, phone to nickName, and
	 * userPhoto to photo.
	 */
	public UserTokenBySnsRSGet(Context context, String sns, String id,
			String phone, String userPhoto) {
		this.context = context;
		this.type = sns;
		this.accountId = id;
		this.nickName = phone;
		this.photo = userPhoto;

	}

	@Override
	protected void addParam() throws JSONException {
		// 第三方的用户ID
		mainParam.put("uid", accountId);
		// 用户的昵称
		mainParam.put("nickname", nickName);
		// 登录的类型
		mainParam.put("type", type);
		// 用户头像
		mainParam.put("photo", photo);
	}

	// 获取URL
	@Override
	protected String getURL() {
		return Config.URL_LOGIN_BY_SNS_ACCOUNT;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
