/*
 * Serializable opening time with weekday and time strings and a timeId; timeId has a setter but no
 * getter, while weekday and time have both.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * One opening time of a business.
 */
public class OpeningTime implements Serializable {

	private String timeId;
	private String weekday;
	/**
	 * Free text as given; nothing here parses it into a clock time.
	 */
	private String time;

	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
