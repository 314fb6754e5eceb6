/*
 * Saves a user to the local database, giving it the local id of any stored record with the same
 * server id so the save is tied to that record rather than given a fresh id. setUser must be
 * called before execution; returns true whenever no step throws.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSSave;

/**
 * 保存用户信息
 */
public class UserBSSave extends BizService {

	private User user;

	public UserBSSave(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		// 通过 server id 判断用户是否存在
		UserDBSGetByServerId getUserByServerId = new UserDBSGetByServerId();
		// A null user fails here, before anything is written.
		getUserByServerId.setServerId(user.getServerId());
		User oldUser = (User) getUserByServerId.syncExecute();
		if (oldUser != null) {
			user.setId(oldUser.getId());
		}
		
		
		UserDBSSave saveUser = new UserDBSSave();
		saveUser.setUser(user);
		saveUser.syncExecute();

		return true;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
