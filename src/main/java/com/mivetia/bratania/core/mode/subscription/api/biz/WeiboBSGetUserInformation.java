/*
 * Loads one user's profile and maps the JSON reply into a WeiboUserInfor. onExecute runs the
 * remote getter synchronously and copies the flat profile fields. When a businessinfo object is
 * present, it also builds a WeiboBusinessInfor from it, with opening times, phone numbers, branch
 * addresses and the first comment. The result is returned as the executed object, and null comes
 * back only for an empty reply. The user field is kept apart from this flow, and getStatue reads
 * the status from the same getter.
 */
package com.mivetia.bratania.core.mode.subscription.api.biz;

import android.content.Context;
import android.text.TextUtils;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.subscription.api.remote.WeiboRSGetUserInformation;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.weibo.Comment;
import com.mivetia.bratania.core.mode.weibo.Location;
import com.mivetia.bratania.core.mode.weibo.LocationAndPhone;
import com.mivetia.bratania.core.mode.weibo.OpeningTime;
import com.mivetia.bratania.core.mode.weibo.WeiboBusinessInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboPhoneInfo;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboBSGetUserInformation extends BizService {

	private WeiboRSGetUserInformation getter;
	/**
	 * onExecute neither reads nor writes this field; it changes only through setUser.
	 */
	private User user;

	public WeiboBSGetUserInformation(Context context, String uid) {
		super(context);
		getter = new WeiboRSGetUserInformation(uid);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	protected Object onExecute() throws Exception {
		String dataString = getter.syncExecute().toString();
		// An empty or null reply returns null before parsing, so callers must handle a null result
		// as well as a filled WeiboUserInfor.
		if (TextUtils.isEmpty(dataString)) {
			return null;
		}
		// Any non-empty reply that is not a JSON object makes this constructor throw, and the
		// exception leaves onExecute.
		JSONObject jsonObject = new JSONObject(dataString);
		WeiboUserInfor userInfor = null;
		if (!StringUtil.isNullOrEmpty(jsonObject.toString())) {
			userInfor = new WeiboUserInfor();
			// optInt yields 0 for a missing or non-numeric key, so absent counters read as zero
			// rather than failing; uid is read here as an int even though the constructor took it
			// as a string.
			userInfor.setServerId(jsonObject.optInt("uid"));
			userInfor.setWelcomeText(jsonObject
					.optString("welcome_language"));
			userInfor.setUserName(jsonObject.optString("username"));
			userInfor.setNickName(jsonObject.optString("nickname"));
			userInfor.setIntroduction(jsonObject.optString("introduce"));
			userInfor.setProvince(jsonObject.optString("province"));
			userInfor.setCity(jsonObject.optString("city"));
			userInfor.setArea(jsonObject.optString("area"));
			userInfor.setFaceImage(jsonObject.optString("photo"));
			userInfor.setFansCount(jsonObject.optInt("fans_count"));
			userInfor.setFollow_count(jsonObject.optInt("follow_count"));
			userInfor.setLike_count(jsonObject.optInt("like_count"));
			userInfor.setFocusCount(jsonObject.optInt("followcount"));
			userInfor.setBlackCount(jsonObject.optInt("blackcount"));
			userInfor.setVideoCount(jsonObject.optInt("video_count"));
			userInfor.setAudioCount(jsonObject.optInt("audio_count"));
			userInfor.setImageCount(jsonObject.optInt("imagecount"));
			userInfor.setEventCount(jsonObject.optInt("eventcount"));
			userInfor.setWeiboCount(jsonObject.optInt("topiccount"));
			userInfor.setSendCount(jsonObject.optInt("sendcount"));
			userInfor.setCollectCount(jsonObject.optInt("collectcount"));
			userInfor.setUserRelationType(jsonObject.optInt("follow"));
			userInfor.setUserType(jsonObject.optInt("usertype"));
			// These three flags are set only when the value is exactly 1; any other value,
			// including a missing key, leaves the bean's setting untouched.
			if (jsonObject.optInt("is_media") == 1) {
				userInfor.setMedia(true);
			}
			if (jsonObject.optInt("is_person") == 1) {
				userInfor.setPerson(true);
			}
			if (jsonObject.optInt("is_public") == 1) {
				userInfor.setIsPublic(true);
			}
			userInfor.setIsValidation(jsonObject.optString("is_validation"));
			// The media location is attached even when all three keys are missing, and optDouble
			// then gives NaN for each coordinate.
			Location location = new Location();
			location.setAddress(jsonObject.optString("media_address"));
			location.setLatitude(jsonObject.optDouble("media_latitude"));
			location.setLongitude(jsonObject.optDouble("media_longitude"));
			userInfor.setMedialocation(location);
			userInfor.setMediaPhone(jsonObject.optString("media_phone"));
			userInfor.setMediaWebsite(jsonObject.optString("media_website"));
			userInfor.setMediaBrand(jsonObject.optString("media_brand"));
			userInfor.setUserStatus(jsonObject.optInt("user_status"));
			userInfor.setBlackRelation(jsonObject.optInt("black"));
			userInfor.setBackground(jsonObject.optString("background"));
			JSONObject jsonObjectBinfo = jsonObject.optJSONObject("businessinfo");

			if (jsonObjectBinfo != null) {
				WeiboBusinessInfor binfor = new WeiboBusinessInfor();

				String bid = jsonObjectBinfo.optString("businessid");
				binfor.setBusinessId(bid);
				String bn = jsonObjectBinfo.optString("businessname");
				binfor.setBusinessName(bn);
				binfor.setBusinessEnName(jsonObjectBinfo
						.optString("business_englishname"));
				binfor.setAdvertiseCount(jsonObjectBinfo
						.optInt("advertisecount"));
				binfor.setRecommendCount(jsonObjectBinfo
						.optInt("recommendcount"));
				binfor.setNewsCount(jsonObjectBinfo.optInt("newscount"));
				// optDouble returns NaN for a missing level and the float cast keeps it NaN, so a
				// level of 4.5 becomes 4.5f but an absent one does not become zero.
				binfor
						.setRecommendLevel((float) jsonObjectBinfo
								.optDouble("recommendlevel"));
				binfor.setIntroduce(jsonObjectBinfo
						.optString("business_intro"));
				// A business location is made only when address is non-empty, so coordinates sent
				// without an address are dropped.
				if (!StringUtil.isNullOrEmpty(jsonObjectBinfo
						.optString("address"))) {
					Location l = new Location();
					l.setAddress(jsonObjectBinfo.optString("address"));
					l
							.setLatitude(jsonObjectBinfo
									.optDouble("latitude"));
					l.setLongitude(jsonObjectBinfo
							.optDouble("longitude"));
					binfor.setLocation(l);
				}
				binfor.setDistance(jsonObjectBinfo.optString("distance"));
				binfor.setBusinesstime(jsonObjectBinfo
						.optString("businesstime"));
				binfor.setService_facility(jsonObjectBinfo
						.optString("service_facility"));
				binfor.setBusiness_category(jsonObjectBinfo
						.optString("business_category"));
				binfor.setIs_comment(jsonObjectBinfo
						.optString("is_comment"));
				JSONArray business_times = jsonObjectBinfo
						.optJSONArray("business_times");
				// binfor always receives a list here, possibly an empty one.
				List<OpeningTime> items = new ArrayList<OpeningTime>();
				// A missing business_times array leaves the list empty, and a non-object entry
				// makes j_bt null.
				for (int j = 0; business_times != null && j < business_times.length(); j++) {
					JSONObject j_bt = business_times.optJSONObject(j);
					OpeningTime ot = new OpeningTime();
					String id = j_bt.optString("id");
					ot.setTimeId(id);
					ot.setTime(j_bt.optString("time"));
					ot.setWeekday(j_bt.optString("weekday"));
					items.add(ot);
				}
				binfor.setBusiness_times(items);
				JSONArray jsonArraygetPhones = jsonObjectBinfo
						.optJSONArray("phone");
				// Each phone entry must be a JSON object, since the result of get is cast
				// directly; entries whose num is empty are skipped, so a title alone adds nothing.
				if (jsonArraygetPhones != null && jsonArraygetPhones.length() > 0) {
					for (int j = 0; j < jsonArraygetPhones.length(); ++j) {
						JSONObject getPhonejson = (JSONObject) jsonArraygetPhones
								.get(j);
						WeiboPhoneInfo phoneInfo = new WeiboPhoneInfo();
						phoneInfo.setDesc(getPhonejson.optString("title"));
						String bn_str = getPhonejson.optString("num");
						if (!StringUtil.isNullOrEmpty(bn_str)) {
							phoneInfo.setNumber(bn_str);
							binfor.addPhoneInfo(phoneInfo);
						}
					}
				}
				JSONArray jsonArrayAdd = jsonObjectBinfo
						.optJSONArray("addressinfo");
				// Every addressinfo entry yields one LocationAndPhone added to binfor, even when
				// it has no phones. A branch phone with a number goes both to its branch and to
				// binfor, so one top-level phone plus one branch holding two numbered phones gives
				// three addPhoneInfo calls on binfor and two on the branch.
				if (jsonArrayAdd != null && jsonArrayAdd.length() > 0) {
					for (int j = 0; j < jsonArrayAdd.length(); ++j) {
						JSONObject j_Add = jsonArrayAdd.optJSONObject(j);
						LocationAndPhone locationAndPhone = new LocationAndPhone();
						Location l = new Location();
						l.setAddress(j_Add.optString("address"));
						l.setLatitude(j_Add.optDouble("latitude"));
						l.setLongitude(j_Add.optDouble("longitude"));
						locationAndPhone.setLocation(l);
						JSONArray jsonArrayBranchPhones = j_Add.optJSONArray("phones");
						if (jsonArrayBranchPhones != null && jsonArrayBranchPhones.length() > 0) {
							for (int t = 0; t < jsonArrayBranchPhones.length(); ++t) {
								JSONObject getPhonejson = jsonArrayBranchPhones.optJSONObject(t);
								String bn_str = getPhonejson.optString("num");
								if (!StringUtil.isNullOrEmpty(bn_str)) {
									WeiboPhoneInfo branchPhoneInfo = new WeiboPhoneInfo();
									branchPhoneInfo.setDesc(getPhonejson.optString("title"));
									branchPhoneInfo.setNumber(bn_str);
									locationAndPhone
											.addPhoneInfo(branchPhoneInfo);
									binfor.addPhoneInfo(branchPhoneInfo);
								}
							}
						}
						binfor.addLocation(locationAndPhone);
					}
				}
				binfor.setWebsite(jsonObjectBinfo.optString("website"));
				binfor.setJobdesc(jsonObjectBinfo.optString("jobdesc"));
				// Unlike the profile flags, collect is always set: true only for iscollect 1, and
				// false for anything else, including a missing key.
				if (jsonObjectBinfo.optInt("iscollect") == 1) {
					binfor.setCollect(true);
				} else {
					binfor.setCollect(false);
				}
				binfor.setHomepage(jsonObjectBinfo.optString("homepage"));
				JSONObject jsonOfComment = jsonObjectBinfo
						.optJSONObject("comment");
				// Without a comment object, neither the count nor the first comment is set; with
				// one, the total is stored even if firstcomment is absent.
				if (jsonOfComment != null) {
					binfor.setCommentCount(jsonOfComment.optInt("total"));
					JSONObject jsonOfFirstComment = jsonOfComment
							.optJSONObject("firstcomment");
					if (jsonOfFirstComment != null) {
						// The first comment is split into a Comment holding id, grade and time, a
						// WeiboInfor holding its text, and a WeiboUserInfor for its author, all
						// read from the same JSON object.
						Comment comment = new Comment();
						comment.setServerId(jsonOfFirstComment.optInt("commentid"));
						comment.setGrade(jsonOfFirstComment.optInt("grade"));
						comment.setPubTime(jsonOfFirstComment.optString("dateline"));
						WeiboInfor infor = new WeiboInfor();
						infor.setContent(jsonOfFirstComment.optString("content"));
						comment.setWeibo(infor);
						WeiboUserInfor userInforTemp = new WeiboUserInfor();
						userInforTemp.setServerId(jsonOfFirstComment.optInt("uid"));
						userInforTemp.setWelcomeText(jsonOfFirstComment.optString("welcome_language"));
						userInforTemp.setNickName(jsonOfFirstComment.optString("nickname"));
						userInforTemp.setFaceImage(jsonOfFirstComment.optString("face"));
						comment.setWriter(userInforTemp);
						binfor.setFirstComment(comment);
					}
				}
				// binfor is attached only after all its parts are filled, and only when
				// businessinfo was an object.
				userInfor.setBusinessInfo(binfor);
			}
		}
		// The request is run a second time here, after parsing, and its response is not read; the
		// userInfor parsed from the first run is what gets returned.
		getter.syncExecute();
		return userInfor;
	}

	/** 返回请求状态 */
	public int getStatue() {
		// Delegates to getResultStatus on the same getter that onExecute runs.
		return this.getter.getResultStatus();
	}
}
