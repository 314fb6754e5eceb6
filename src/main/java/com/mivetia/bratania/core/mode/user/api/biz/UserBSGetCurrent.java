/*
 * Reads the current user's server id from the preferences written by UserBSSaveToCurrent, loads
 * that user from the database and registers it as the application's current user. Returns null
 * when no id is stored, when the user no longer exists or when the lookup throws.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;

/**
 * 从本地获取当前用信息。
 */
public class UserBSGetCurrent extends BizService {

	private static final String CURRENT_USER_FILE = "current_user.dat";

	private Context context;

	private static final String USER_SERVER_ID = "user_server_id";

	public UserBSGetCurrent(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected Object onExecute() throws Exception {
		NMApplicationContext.getInstance().getDatabaseHelper().getUserDao();

		SharedPreferences preferences = context.getSharedPreferences(
				CURRENT_USER_FILE, Context.MODE_PRIVATE);
		if (preferences != null) {
			String id = preferences.getString(USER_SERVER_ID, "");
			LogUtil.debug("Current user id " + id);
			if (!StringUtil.isNullOrEmpty(id)) {
				try {
					UserDBSGetByServerId getUser = new UserDBSGetByServerId();
					getUser.setServerId(id);
					User user = (User) getUser.syncExecute();
					// A stored id with no matching database row clears the whole preferences file,
					// so later calls stop looking that id up.
					if (user == null) {
						// 数据库已经删除这个用户，则同时删除当前用户的配置文件
						preferences.edit().clear().commit();
					} else {
						NMApplicationContext.getInstance().setCurrentUser(user);
					}
					return user;
				} catch (Exception e) {
					LogUtil.error("从数据库获取用户信息异常", e);
				}
			}
		}
		return null;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
