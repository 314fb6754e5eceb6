/*
 * Sends one user interaction record to the server: the constructor stores the five values, and
 * onExecute copies them into an AddUserInterActRS request, runs it synchronously and returns its
 * result status.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.remote.AddUserInterActRS;

/**
 * 提交用户的运营行为至NM服务器
 * 
 */
public class AddUserInterActBS extends BizService {
	/**
	 * Activity codes and source codes are plain strings whose values overlap ("1" and "2" exist in
	 * both groups), so a code's meaning depends on which constructor argument receives it.
	 */
	public final static String ACTIVITY_TYPE_CALL_PHONE = "1";
	public final static String ACTIVITY_TYPE_SEND_MESSAGE = "2";
	public final static String SOURCE_TYPE_WEIBO = "1";
	public final static String SOURCE_TYPE_MERCHATN = "2";
	public final static String SOURCE_TYPE_INFORMATION = "3";
	public final static String SOURCE_TYPE_SERVICE = "4";

	private String type;

	private String to_userid;

	private String source_type;

	private String source;

	private String remark;

	public AddUserInterActBS(Context context, String type, String to_userid,
			String source_type, String source, String remark) {
		super(context);
		this.type = type;
		this.to_userid = to_userid;
		this.source_type = source_type;
		this.source = source;
		this.remark = remark;
	}

	@Override
	protected Object onExecute() throws Exception {
		AddUserInterActRS rs = new AddUserInterActRS();
		rs.setType(type);
		rs.setTo_userid(to_userid);
		rs.setSource_type(source_type);
		rs.setSource(source);
		rs.setRemark(remark);
		rs.syncExecute();
		return rs.getResultStatus();
	}

}
