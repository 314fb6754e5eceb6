/*
 * Moves a user id to the head of the stored sort list by loading the list with UserSortListBSGet,
 * editing it and writing it back with UserSortListBSSave.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;

import java.util.LinkedList;

/**
 * 将指定用户id添加到排列列表的第一位。
 */
public class UserSortListBSAddAtFirst extends BizService {

	private String userId;

	public UserSortListBSAddAtFirst(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {

		UserSortListBSGet getSort = new UserSortListBSGet(context);
		LinkedList<String> sortList = (LinkedList<String>) getSort.syncExecute();
		// Only the first matching entry is removed; for example, [a, b, c] with id c becomes [c,
		// a, b], and an id not yet listed is simply put first.
		sortList.remove(userId);
		sortList.addFirst(userId);

		// 保存最新排列
		UserSortListBSSave save = new UserSortListBSSave(context);
		save.setSortList(sortList);
		save.syncExecute();

		return true;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
