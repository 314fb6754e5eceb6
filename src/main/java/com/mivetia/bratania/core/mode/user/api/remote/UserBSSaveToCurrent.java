/*
 * Saves a user through UserBSSave and then writes its server ID into a private SharedPreferences
 * file as the last logged-in user. The save runs first, so the preference is written only if the
 * save did not throw.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;

/**
 * 保存用户并直接设置为当前用户.
 * 
 * 
 */
public class UserBSSaveToCurrent extends BizService {
	private static final String USER_SERVER_ID = "user_server_id";
	private static final String CURRENT_USER_FILE = "current_user.dat";
	private User user;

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
		// 保存
		UserBSSave bs = new UserBSSave(context);
		bs.setUser(user);
		bs.syncExecute();

		//标识这个服务器ID为上次登录的用户
		context.getSharedPreferences(CURRENT_USER_FILE, Context.MODE_PRIVATE)
				.edit().putString(USER_SERVER_ID, user.getServerId())
				.commit();

		return true;
	}

}
