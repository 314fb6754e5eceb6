/*
 * Business-layer task that invites a user to a social circle: the constructor builds one
 * SocialCircleInviteUser request from both ids, and every run executes it synchronously.
 */
package com.mivetia.bratania.core.mode.uploadAlbum.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.uploadAlbum.remote.SocialCircleInviteUser;

public class BSSocialCircleInviteUser extends BizService {
	
	private final SocialCircleInviteUser socialCircleInviteUser;

	public BSSocialCircleInviteUser(Context context, String id, String uid) {
		super(context);
		this.context = context;
		this.socialCircleInviteUser = new SocialCircleInviteUser(id, uid);
	}

	@Override
	protected Object onExecute() throws Exception {
		socialCircleInviteUser.syncExecute();
		// The status is read only after syncExecute returns, so it belongs to the finished
		// request.
		return socialCircleInviteUser.getResultStatus();
	}
}
