/*
 * Holds shared constants and has no behaviour of its own: integer chat-type codes, string keys for
 * passing extras between screens, and string codes that tag message extension types. A writer and
 * a reader of a key must use the same constant, so changing a value here changes both sides at
 * once.
 */
package com.mivetia.bratania.view.share;

public class EaseConstant {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_CHATROOM = 3;
	public static final int CHATTYPE_CUSTOMER = 4;

	/**
	 * These are lookup keys, not values. An extra stored under one of these names is found only if
	 * the reader uses the identical string.
	 */
	public static final String EXTRA_CHAT_TYPE = "chatType";
	public static final String EXTRA_IMAGE_URL = "imageUrl";
	public static final String EXTRA_TARGET_URL = "targetUrl";
	public static final String EXTRA_NICK_NAME = "nickname";
	public static final String EXTRA_SUMMARY = "summary";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_VFLAG = "vFlag";
	public static final String EXTRA_TIME = "time";
	public static final String EXTRA_COMMENT_COUNT = "commentCount";
	public static final String EXTRA_RECOMMEND_COUNT = "recommendCount";
	public static final String EXTRA_USER_INFOR = "userInfor";
	public static final String EXTRA_SOURCE = "source";
	public static final String EXTRA_SOURCE_TYPE = "source_type";
	public static final String EXTRA_WEIBO_GOODS_INFOR = "weiboInfor";

	public static final String MESSAGE_EXTENSION_TYPE = "em_extension_type";

	// 2. 用于区分消息类型的常量
	/**
	 * 文章消息
	 */
	public static final String EXTENSION_NEWS = "1";

	/**
	 * The extension codes are Strings, not ints. Compare them with equals, not with ==.
	 */
	public static final String EXTENSION_WEIBO = "2";

	/**
	 * 链接消息
	 */
	public static final String EXTENSION_URL = "3";
	/**
	 * 图片消息
	 */
	public static final String EXTENSION_IMAGE = "4";
	/**
	 * 微博商品消息
	 */
	public static final String EXTENSION_WEIBO_GOODS = "5";

	//3. 基本分享页面传递参数
	/**
	 * 分享页面跳转参数
	 */
	public static final String EXTRA_PARAM_SHARE = "share_param";
	/**
	 * 微博页面跳转参数
	 */
	public static final String EXTRA_PARAM_WEIBO = "weibo_param";
	/**
	 * Key-only constant with no value rules here. Its meaning comes from whichever screen reads
	 * it.
	 */
	public static final String EXTRA_PARAM_SHOW_WELCOME = "should_show_welcome";
	/**
	 * 聊天页面跳转页面
	 */
	public static final String EXTRA_PARAM_ROOM_DESC = "room_desc";
	public static final String EXTRA_PARAM_ROOM_PEOPLE = "room_people";

}
