/*
 * Writes a user to the local table with password and token encoded by DescPassUtils, then puts the
 * plain values back on the same object. The database holds encoded fields, while the caller's User
 * looks unchanged after execution. setUser must be called before executing, because onExecute
 * reads the user directly.
 */
package com.mivetia.bratania.core.mode.user.api.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;

/**
 * 保存用户到本地.
 * 
 */
public class UserDBSSave extends DBService {
	
	/**
	 * Shared with the caller and changed for a short time during onExecute, so the same object
	 * must not be read elsewhere while the save runs.
	 */
	private User user;
	
	private String origPassword;
	
	private String origToken;
	
	@Override
	protected Object onExecute() throws Exception {
        Dao<User, Integer> userDao = NMApplicationContext.getInstance().getDatabaseHelper().getUserDao();
        
        //备份
        origPassword = user.getPassword();
        origToken = user.getToken();
        
        //保存前加密
        user.setPassword(DescPassUtils.encode(user.getPassword()));
        user.setToken(DescPassUtils.encode(user.getToken()));
        //保存
        userDao.createOrUpdate(user);
        
        //还原
        user.setPassword(origPassword);
        // Restoring the backed-up values leaves the caller's user with readable password and token
        // for later use.
        user.setToken(origToken);
        
		return true;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
