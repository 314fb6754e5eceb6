/*
 * Holds one page of a group's messages. Each MessageList carries id, type, title, desc, add_time,
 * refid and status as strings, plus a MediaBean with uid, name and photo. This MediaBean is nested
 * in MessageListData and is a different class from ContentsBean's MediaBean.
 */
package com.mivetia.bratania.core.mode.interactiveMessage;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages of one group.
 */
public class MessageListData implements Serializable {

	private List<MessageList> list;

	public List<MessageList> getList() {
		return list;
	}

	public static class MessageList implements Serializable {

		private String id;
		private String type;
		private String title;
		private String desc;
		private String add_time;
		private String refid;
		private String status;
		/**
		 * Null unless the reply supplies it, so readers of uid, name or photo must check it first.
		 */
		private MediaBean media;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getRefid() {
			return refid;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * status is the only writable field, so code can change a message's status locally after
		 * loading. The change is not sent anywhere from this class.
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		public MediaBean getMedia() {
			return media;
		}
	}

	public static class MediaBean implements Serializable {

		private String uid;
		private String name;
		private String photo;

		public String getUid() {
			return uid;
		}

		public String getName() {
			return name;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
