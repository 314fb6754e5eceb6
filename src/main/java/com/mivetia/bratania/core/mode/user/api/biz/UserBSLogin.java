/*
 * Logs a user in, either by user name through a token request or by a social-platform account id
 * through a separate request, chosen once in the constructors by which request object they build.
 * onExecute runs that request. On status 100 it parses the JSON reply into mUser and checks for a
 * locally stored user with the same server id. It then saves mUser as the current user, broadcasts
 * a user-change notification and moves the user to the front of the sort list. On status 904 it
 * keeps the server's error text for getErrorMsg.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.bratania.core.mode.user.api.remote.UserRSRequestToken;
import com.mivetia.bratania.core.mode.user.api.remote.UserTokenBySnsRSGet;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

/**
 * 用户登录接口
 */
public class UserBSLogin extends BizService {

	/** 业务层执行结果 */
	public static class ServiceResult {
		public int status;
		public String errorMsg;
	}

	/** 用户登录接口 */
	private UserRSRequestToken userRSRequestToken;
	
	private String token;

	UserTokenBySnsRSGet snstokenRSGet;

	/** 要登录的用户 */
	protected User mUser;

	/** 是否保存密码 */
	private boolean mIsRemember;

	private String errorMsg;

	/**
	 * A non-blank user name selects the username request. Otherwise the social request is built
	 * from the user's open id and login platform, with an empty nick name. Exactly one of the two
	 * request fields ends up non-null, which onExecute relies on.
	 */
	public UserBSLogin(Context context, User user, boolean isrember) {
		super(context);
		mUser = user;
		mIsRemember = isrember;
		if (user.getUserName() != null
				&& !user.getUserName().trim().equals("")) {
			userRSRequestToken = new UserRSRequestToken(user, context);
		} else {
			snstokenRSGet = new UserTokenBySnsRSGet();
			snstokenRSGet.setAccountId(mUser.getOpenId());
			snstokenRSGet.setNickName("");
			snstokenRSGet.setType(mUser.getLoginPlatform());
		}
	}

	/**
	 * Builds a social-login user from scratch with an empty password and remembering turned on.
	 * Only the social request is created, so onExecute always takes that path for this instance.
	 */
	public UserBSLogin(Context context, String type, String openId,
			String nickName, String photo) {
		super(context);
		mUser = new User();
		mUser.setPassword("");
		mUser.setRememberPassword(true);
		snstokenRSGet = new UserTokenBySnsRSGet();
		snstokenRSGet.setAccountId(openId);
		snstokenRSGet.setPhoto(photo);
		snstokenRSGet.setNickName(nickName);
		snstokenRSGet.setType(type);
		mUser.setLoginPlatform(type);
		mUser.setOpenId(openId);
	}

	@Override
	public Object onExecute() throws Exception {
		
		Object result = null;
		int status;
		
		if(userRSRequestToken != null ){
			result = userRSRequestToken.syncExecute();
			status = userRSRequestToken.getResultStatus();
		}else{
			result = snstokenRSGet.syncExecute();
			status = snstokenRSGet.getResultStatus();
		}

		if (status == 100) {

			JSONObject mjsonobject = new JSONObject(result.toString());
			String mIsRegister = mjsonobject.optString("isregist");

			SharedPreferencesUtil.putString(context, "isregist", mIsRegister);
			JSONObject object = new JSONObject();
			//保存用户数据
			mjsonobject.put("pwd",DescPassUtils.encode(mUser.getPassword()));
			mjsonobject.put("countrycode", mUser.getCountryCode());
			object.put("userdata", mjsonobject.toString());
			mUser.setUserToString(object.toString());
			
			mUser.getDataFromJsonObject(mjsonobject);

			if (mIsRemember) {
				mUser.setRememberPassword(true);
			}

			// 从数据库获取用户，判断本地要不要保存密码
			boolean success = false;
			UserDBSGetByServerId getUser = new UserDBSGetByServerId();
			getUser.setServerId(mUser.getServerId());
			
			if(mjsonobject.has("usertype")) {
				mUser.setUserType(mjsonobject.optInt("usertype"));
			}
			mUser.setWelcomeText(mjsonobject.optString("welcome_language"));
			
			// success is true when the caller asked to remember or the stored local user already
			// remembers its password. Only then is the local id copied and the token kept.
			if (mIsRemember) {
				success = true;
			}
			try {
				User oldUser = (User) getUser.syncExecute();
				if (oldUser != null && oldUser.isRememberPassword()) {
					success = true;
				}
				if (success) {
					mUser.setId(oldUser.getId());
				}
			} catch (Exception e) {
				LogUtil.error(
						"User is exist by username " + mUser.getUserName()
								+ " fault", e);
			}

			// 保存当前帐号信息到本地
			saveCurrentUser();

			LogUtil.info("Login success user, server id " + success + "token = "+mUser.getUserName());

			// token is set only when success is true; both branches return 100 here.
			if (success) {
				token = mUser.getToken();
				return status;
			} else {
				return 100;
			}
		} else if (status == 904) {
			// For status 904 the reply body is read for error_message. Any other status is
			// returned with errorMsg left unchanged.
			JSONObject object = new JSONObject(result.toString());
			errorMsg = object.optString("error_message");
		}
		return status;
	}

	/**
	 * 保存当前登录账号到本地
	 */
	protected boolean saveCurrentUser() {
		// 保存当前帐号信息到本地
		UserBSSaveToCurrent serviceUserSaveToCurrentService = new UserBSSaveToCurrent(
				context);
		serviceUserSaveToCurrentService.setUser(mUser);
		Boolean result = null;
		try {
			// Setting the application's current user, notifying and reordering run only after this
			// save returns. Any exception skips them and yields false, which onExecute ignores.
			result = (Boolean) serviceUserSaveToCurrentService.syncExecute();
			NMApplicationContext.getInstance().setCurrentUser(mUser);

			// 通知切换更改
			Facade.getInstance().sendNotification(
					"com.mivetia.bratania.notification.userChange");

			// 通知排序列表
			UserSortListBSAddAtFirst addAtFirst = new UserSortListBSAddAtFirst(
					context);
			addAtFirst.setUserId(mUser.getServerId());
			addAtFirst.syncExecute();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("Save current user " + mUser.getUserName() + " " + result);
			return false;
		}
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	private void appendUserInfo(User user) throws Exception {
		UserInforBSAppend service = new UserInforBSAppend(context);
		service.setUser(user);
		service.syncExecute();

	}

	
	
	public String getToken() {
		return token;
	}

	public User getUser() {
		return mUser;
	}

}
