/*
 * Shared keys for intent extras passed to chat screens, integer chat-type codes, and a message
 * extension key with its string type codes. DemoHelper.singleChat uses several of these keys
 * together with CHATTYPE_SINGLE.
 */
package view.neteaseim;

public class EaseConstant {

	/**
	 * Every EXTRA_ value is an intent extra name, so sender and receiver must use the same
	 * constant.
	 */
	public static final String EXTRA_CHAT_TYPE = "chatType";

	public static final String EXTRA_USER_INFOR = "userInfor";

	public static final String EXTRA_PARAM_SHARE = "share_param";

	public static final String EXTRA_NICK_NAME = "nickname";

	public static final String EXTRA_PARAM_WEIBO = "weibo_param";

	public static final String EXTRA_PARAM_ROOM_PEOPLE = "room_people";

	public static final String EXTRA_PARAM_ROOM_DESC = "room_desc";

	public static final String EXTRA_PARAM_SHOW_WELCOME = "should_show_welcome";

	public static final String EXTRA_SOURCE = "source";

	public static final String EXTRA_SOURCE_TYPE = "source_type";

	public static final String EXTRA_WEIBO_GOODS_INFOR = "weiboInfor";

	public static final String EXTRA_TARGET_URL = "targetUrl";

	public static final String EXTRA_TITLE = "title";

	public static final String EXTRA_TIME = "time";

	public static final String EXTRA_IMAGE_URL = "imageUrl";

	public static final String EXTRA_SUMMARY = "summary";

	public static final String EXTRA_RECOMMEND_COUNT = "recommendCount";

	public static final String EXTRA_COMMENT_COUNT = "commentCount";

	public static final String EXTRA_VFLAG = "vFlag";

	/**
	 * Chat types are distinct ints from 1 to 4; singleChat sends CHATTYPE_SINGLE under
	 * EXTRA_CHAT_TYPE.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
	public static final int CHATTYPE_CUSTOMER = 4;

	/**
	 * MESSAGE_EXTENSION_TYPE names the field in a message extension. The values below are strings
	 * from "1" to "5", not ints, so comparisons must use strings.
	 */
	public static final String MESSAGE_EXTENSION_TYPE = "em_extension_type";
	public static final String EXTENSION_NEWS = "1";
	public static final String EXTENSION_WEIBO = "2";
	public static final String EXTENSION_URL = "3";
	public static final String EXTENSION_IMAGE = "4";
	public static final String EXTENSION_WEIBO_GOODS = "5";

}
