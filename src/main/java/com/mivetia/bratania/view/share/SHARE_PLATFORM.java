package com.mivetia.bratania.view.share;

/**
 * Share targets. ordinal() and values() follow this declaration order, so inserting a member
 * shifts every later ordinal.
 */
public enum SHARE_PLATFORM {

	/** 新浪微博 **/
	SINA,
	/** qq空间 **/
	QZONE,
	/** qq **/
	QQ,
	/** 人人 **/
	RENREN,
	/** 微信聊天界面 **/
	WEIXIN,
	/** 微信朋友圈 **/
	WEIXIN_CIRCLE,
	/** 腾讯微博 **/
	TENCENT,
	/** 豆瓣 **/
	DOUBAN,
	/** 短信 **/
	SMS,
	/** 邮件 **/
	EMAIL,
	/** Google+ **/
	GOOGLEPLUS,
	/** facebook */
	FACEBOOK,
	/** Twitter **/
	TWITTER,
	/** 来往 **/
	LAIWANG_DYNAMIC,
	/** 易信 **/
	YIXIN,
	/** 易信朋友圈 **/
	YIXIN_CIRCLE,
	/** 其它通用平台 **/
	GENERIC,

	LINE,

	EVERNOTE,
	/**复制链接*/
	COPY,

	INTER_MESSAGE;

}
