/*
 * Has no fields of its own; the nested Audio holds one item's id, name, nickname, time text, add
 * time and like count, all as strings with getters only.
 */
package com.mivetia.bratania.core.mode.audio;

import java.io.Serializable;

/**
 * A list of read-aloud audios.
 */
public class AudioBean implements Serializable {

	public static class Audio implements Serializable {

		private String id;
		private String name;
		private String nickname;
		private String timedesc;
		private String addtime;
		private String like_count;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNickname() {
			return nickname;
		}

		public String getTimedesc() {
			return timedesc;
		}

		public String getAddtime() {
			return addtime;
		}

		public String getLike_count() {
			return like_count;
		}
	}
}
