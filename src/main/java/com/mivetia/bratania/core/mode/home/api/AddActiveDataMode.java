/*
 * Serializable container whose nested ActiveTopic holds a single name. Activity beans in
 * ContentsBean keep lists of ActiveTopic in form_json.
 */
package com.mivetia.bratania.core.mode.home.api;

import java.io.Serializable;

/**
 * The vote options of an activity.
 */
public class AddActiveDataMode implements Serializable {

	/**
	 * Static nested type, so it can be created and serialized without an AddActiveDataMode
	 * instance; name is its only value.
	 */
	public static class ActiveTopic implements Serializable {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
