/*
 * Fetches one user's profile. The uid is set on a remote request at construction, and onExecute
 * runs that request synchronously. Only when the status is 100 does it copy fields from the first
 * element of the returned JSON array into a new UserInfo, which it then returns.
 */
package com.mivetia.bratania.core.mode.userInfo.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.userInfo.UserInfo;
import com.mivetia.bratania.core.mode.userInfo.remote.GetUserInfoRS;

import org.json.JSONArray;
import org.json.JSONObject;

//用户信息查询业务服务类
public class GetUserInfoBS extends BizService{

	private GetUserInfoRS getUserInfoRS = new GetUserInfoRS();
	private UserInfo userInfo;

	public GetUserInfoBS(Context context, String uid) {
		super(context);
		getUserInfoRS.setUid(uid);
	}

	@Override
	protected Object onExecute() throws Exception {
		JSONArray jsonArray = (JSONArray) getUserInfoRS.syncExecute();
		// Any other status skips parsing, so the returned userInfo stays as an earlier run left
		// it, or null on the first run.
		if (getUserInfoRS.getResultStatus() == 100) {
			userInfo = new UserInfo();
			// Only element 0 is read. An empty array makes getJSONObject(0) throw a JSONException,
			// which ends onExecute.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// optString gives an empty string for absent keys, so missing fields never throw here.
			userInfo.setUserId(jsonObject.optString("user_id"));
			userInfo.setNick_name(jsonObject.optString("nick_name"));
			userInfo.setBusinessId(jsonObject.optString("business_id"));
			userInfo.setBusinessCNName(jsonObject.optString("business_name"));
			userInfo
					.setBusinessENName(jsonObject.optString("business_english_name"));
			userInfo.setPhoto(jsonObject.optString("photo"));
			// Both "nick_name" and "nickname" are read, each into its own setter.
			userInfo.setNickName(jsonObject.optString("nickname"));
			userInfo.setIsPublic(jsonObject.optString("is_public"));
			userInfo.setIsMedia(jsonObject.optString("is_media"));
			userInfo.setBrand(jsonObject.optString("brand"));
		}
		return userInfo;
	}

}
