/*
 * Saves a user locally while keeping one row per server ID. It first looks up a stored row by the
 * user's server ID. When one is found, it copies that row's local id onto the user, so
 * createOrUpdate in UserDBSSave updates the existing row instead of inserting a duplicate.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSSave;

/**
 * 保存用户到本地.
 * 
 * 
 */
public class UserBSSave extends BizService {
	
	private User user;

	public UserBSSave(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		
		// 检测本地是否存到此用户的信息，有的话将local_id赋给该用户
		UserDBSGetByServerId getLocal = new UserDBSGetByServerId();
		getLocal.setServerId(user.getServerId());
		// The result is cast to User, and null means no local row has this server ID, so the user
		// keeps its own id.
		User local = (User) getLocal.syncExecute();
		if (local != null) {
			user.setId(local.getId());
		}

		// 保存当前用户到本地
		UserDBSSave dbService = new UserDBSSave();
		dbService.setUser(user);
		dbService.syncExecute();
		
		return true;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
