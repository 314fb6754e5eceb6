/*
 * Holds one ListBean per message group, each with type, title, icon, a count kept as text, and
 * data. data reuses MessageListData.MessageList, so the same message type serves both this reply
 * and the per-group page.
 */
package com.mivetia.bratania.core.mode.interactiveMessage;

import java.io.Serializable;
import java.util.List;

/**
 * The message groups with their newest message.
 */
public class GetMessageListALLData2 implements Serializable {

	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean implements Serializable {

		private String type;
		private String title;
		private String icon;
		private String count;
		private List<MessageListData.MessageList> data;

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getCount() {
			return count;
		}

		public List<MessageListData.MessageList> getData() {
			return data;
		}
	}
}
