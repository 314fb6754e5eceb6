package com.mivetia.bratania.core.mode.user.api.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.util.List;

/**
 * 根据服务器用户ID从本地获取用户.
 */
public class UserDBSGetByServerId extends DBService {

	private String serverId;

	/**
	 * The stored user with this server id, password and token decoded (UserDBSSave stores them
	 * encoded); null when there is none.
	 */
	@Override
	protected Object onExecute() throws Exception {
		Dao<User, Integer> userDao = NMApplicationContext.getInstance().getDatabaseHelper().getUserDao();
		// "server_id" is the column name, not the Java field name.
		List<User> users = userDao.queryForEq("server_id", serverId);
		if (users.isEmpty()) {
			return null;
		}
		// Only the first match is used. Any other rows with the same server id are ignored.
		User user = users.get(0);
		// The decoded values are set on this object only. The stored row keeps them encoded.
		user.setPassword(DescPassUtils.decode(user.getPassword()));
		user.setToken(DescPassUtils.decode(user.getToken()));
		return user;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
