/*
 * Sends a like for comment cid through Comment_Like. When the result status is
 * Notification.NOTICE_ACTION or 201, it broadcasts the addUserToFocus notification on the PureMVC
 * Facade with cid as the body. The status is returned in every case.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.collection.remote.Comment_Like;

import org.puremvc.java.patterns.facade.Facade;

/**
 * @description 评论点赞
 */
public class BSComment_Like extends BizService {

	private Comment_Like comment_like;
	private String cid;

	public BSComment_Like(Context context, String cid) {
		super(context);
		this.cid = cid;
		comment_like = new Comment_Like(cid);
	}

	@Override
	protected Object onExecute() throws Exception {
		LogUtil.debug("weibo debug set focus " + comment_like.syncExecute().toString());
		int status = comment_like.getResultStatus();
		// Any other status skips the notification. The log line above has to run first because it
		// is what calls syncExecute.
		if (status == Notification.NOTICE_ACTION || status == 201) {
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", cid);
		}
		return comment_like.getResultStatus();
	}

}
