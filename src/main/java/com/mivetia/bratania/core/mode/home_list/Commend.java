/*
 * Wraps recommendation data in datas. Each Recommend pairs a name with json_param, a String that
 * callers must parse themselves.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * Home recommendations.
 */
public class Commend implements Serializable {

	private List<Recommend> datas;

	public List<Recommend> getDatas() {
		return datas;
	}

	public static class Recommend implements Serializable {

		private String name;
		private String json_param;

		public String getName() {
			return name;
		}

		public String getJson_param() {
			return json_param;
		}
	}
}
