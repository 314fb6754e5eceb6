/*
 * Deletes every row from the local user table through the ORMLite user DAO taken from the
 * application's database helper.
 */
package com.mivetia.bratania.core.mode.user.api.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;

/**
 * 删除所有用户.
 * 
 */
public class UserDBDeleteAll extends DBService {
	
	@Override
	protected Object onExecute() throws Exception {
        Dao<User, Integer> userDao = NMApplicationContext.getInstance().getDatabaseHelper().getUserDao();
        // A delete builder with no where clause matches all rows, and the int count that delete()
        // returns becomes the service result.
        return userDao.deleteBuilder().delete();
	}

}
