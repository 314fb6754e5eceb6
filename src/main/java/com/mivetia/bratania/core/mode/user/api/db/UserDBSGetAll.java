/*
 * Loads all locally stored users and runs DescPassUtils.decode on each one's password and token
 * before returning the list, so callers get the values as they were before saving.
 */
package com.mivetia.bratania.core.mode.user.api.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.util.List;

/**
 * 得到所有用户.
 * 
 */
public class UserDBSGetAll extends DBService {

	@Override
	protected Object onExecute() throws Exception {
        Dao<User, Integer> userDao = NMApplicationContext.getInstance().getDatabaseHelper().getUserDao();
        List<User> users = userDao.queryForAll();
        for (User user : users) {
        	// UserDBSSave stores these two fields through DescPassUtils.encode, and this reverses
        	// that step on the loaded objects in place.
        	user.setPassword(DescPassUtils.decode(user.getPassword()));
        	user.setToken(DescPassUtils.decode(user.getToken()));
        }
        return users;
	}

}
