/*
 * Adds to EaseConstant the fixed keys for special contact-list entries and for the account-removed
 * and account-conflict states.
 */
package view.neteaseim;

public class Constant extends EaseConstant {

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";

	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";

}
