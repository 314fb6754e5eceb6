/*
 * Loads all stored users from the database and orders them by the server-id list from
 * UserSortListBSGet. When users exist but no order is stored, it saves the database order as the
 * default through UserSortListBSSave and returns the users unsorted.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetAll;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserBSGetAll extends BizService {

	public UserBSGetAll(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		UserDBSGetAll getUsers = new UserDBSGetAll();
		List<User> users = (List<User>) getUsers.syncExecute();

		UserSortListBSGet getSort = new UserSortListBSGet(context);
		LinkedList<String> sortList = (LinkedList<String>) getSort
				.syncExecute();

		List<User> result = null;

		// Only users whose server id appears in the sort list are returned, in list order; for
		// example, order [b, a] with users a, b and c yields [b, a] and leaves c out.
		if (users.size() > 0) {
			if (sortList.size() > 0) {
				result = new ArrayList<User>();
				for (String serverId : sortList) {
					for (User user : users) {
						if (serverId.equals(user.getServerId())) {
							result.add(user);
						}
					}
				}
			} else {
				// 已有用户，但是没有排序列表，重新生成默认的排序列表
				LinkedList<String> newSortList = new LinkedList<String>();
				for (User user : users) {
					newSortList.add(user.getServerId());
				}

				UserSortListBSSave saveSort = new UserSortListBSSave(context);
				saveSort.setSortList(newSortList);
				Boolean saveResult = (Boolean) saveSort.syncExecute();
				LogUtil.debug("Create default user sort list " + saveResult);

				result = users;
			}
		} else {
			result = users;
		}
		return result;
	}

}
