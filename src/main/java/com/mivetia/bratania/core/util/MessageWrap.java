/*
 * Immutable EventBus event that pairs a MessageWrapEnum kind with a Message wrapping one text.
 * Instances come only from getInstance, since the constructor is private.
 */
package com.mivetia.bratania.core.util;

/**
 * EventBus event: a kind and a text message.
 */
public class MessageWrap {

	public enum MessageWrapEnum {
		LOGIN, MY_LOGIN_TRIPARTITE, LOAD_OK, SCREENSHOT, NOTE, UPDATE_NOTE, CLEAR_HISTORY, BLACKLIST,
		NOT_DISTURB, PLACED_TOP, UP_DATA_MESSAGE, UPDATE_DRAFT_BOX, RELEASE_SUCCESS, DELETE_PICTURE_VIDEO,
		COMMENTS, COMMENTS_REFRESH, FOCUS, CANCEL_FOCUS, FOCUS_NEW_DATA, MENU_DATA, GIVE_LIKE, SHIELDING
	}

	public static class Message {
		public final String message;

		public Message(String message) {
			this.message = message;
		}
	}

	public final Message message;

	public final MessageWrapEnum type;

	private MessageWrap(Message message, MessageWrapEnum type) {
		this.message = message;
		this.type = type;
	}

	/**
	 * Builds a new object on every call and caches nothing. Null arguments are stored as given.
	 */
	public static MessageWrap getInstance(Message message, MessageWrapEnum type) {
		return new MessageWrap(message, type);
	}
}
