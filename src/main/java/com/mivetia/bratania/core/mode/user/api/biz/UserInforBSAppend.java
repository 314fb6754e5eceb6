/*
 * Fetches profile information remotely, copies the nickname and three avatar URLs into the User
 * given to setUser, and returns the request's result status.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.remote.UserInforRSGetter;

import org.json.JSONObject;

public class UserInforBSAppend extends BizService {

	private User user;

	private UserInforRSGetter infor = new UserInforRSGetter();

	public UserInforBSAppend(Context context) {
		super(context);
	}

	@Override
	public Object onExecute() throws Exception {

		Object result = infor.syncExecute();
		String string = result.toString();
		JSONObject jsonObject = new JSONObject(string);
		// getString throws when a key is missing, so all four keys must be present; fields set
		// before the failing key stay changed on the user.
		user.setSecondName(jsonObject.getString("nickname"));
		user.setImagesmallUrl(jsonObject.getString("avatarsmall"));
		user.setImagemiddleUrl(jsonObject.getString("avatarmiddle"));
		user.setImagebigUrl(jsonObject.getString("avatarbig"));

		return infor.getResultStatus();
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
