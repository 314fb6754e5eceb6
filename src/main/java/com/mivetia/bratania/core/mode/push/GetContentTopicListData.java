/*
 * Serializable holder for a list of topics, where each ListData entry carries id, name and count
 * as strings plus a choose flag, the one field with a setter.
 */
package com.mivetia.bratania.core.mode.push;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics.
 */
public class GetContentTopicListData implements Serializable {

	private List<ListData> list;

	public List<ListData> getList() {
		return list;
	}

	public static class ListData implements Serializable {

		private String id;
		private String name;
		private String count;
		/**
		 * Defaults to false; only setChoose changes it after the entry is built.
		 */
		private boolean choose;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getCount() {
			return count;
		}

		public boolean isChoose() {
			return choose;
		}

		public void setChoose(boolean choose) {
			this.choose = choose;
		}
	}
}
