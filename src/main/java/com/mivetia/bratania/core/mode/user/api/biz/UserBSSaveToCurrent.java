/*
 * Saves a user through UserBSSave and then records the user's server id in the preferences that
 * UserBSGetCurrent reads back, marking it as the current user.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;

/**
 * 将用户信息保存及为当前信息到本地
 */
public class UserBSSaveToCurrent extends BizService {

	private User user;

	/**
	 * The file name and key must match those in UserBSGetCurrent, or the stored current user will
	 * not be found.
	 */
	private static final String CURRENT_USER_FILE = "current_user.dat";

	private static final String USER_SERVER_ID = "user_server_id";

	public UserBSSaveToCurrent(Context context) {
		super(context);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	protected Object onExecute() throws Exception {

		// 保存到数据库
		UserBSSave save = new UserBSSave(context);
		save.setUser(user);
		save.syncExecute();

		// 保存 server id到配置文件里面
		context.getSharedPreferences(CURRENT_USER_FILE, Context.MODE_PRIVATE)
				.edit().putString(USER_SERVER_ID, user.getServerId()).commit();

		return true;
	}
}
