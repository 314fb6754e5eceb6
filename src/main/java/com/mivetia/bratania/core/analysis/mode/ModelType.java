/*
 * Groups the enums that name the analysis event kinds and the per-table operation types, some of
 * which the models store in their operatetype columns.
 */
package com.mivetia.bratania.core.analysis.mode;

public class ModelType {

	public static enum Type {
		LOGIN_EVENT,
		APP_USE_EVENT,
		JOURNAL_EVENT,
		APPLICATION_EVENT,
		CATALOG_EVENT,
		DOWNLOAD_APP_EVENT,
		MEDIA_EVENT
	};

	// application表操作类型
	public static enum ApplicationModelType {
		Startup, Close
	};

	// catalog表操作类型
	public static enum CatalogModelType {
		Add, Delete, Click
	};

	// journal表操作类型
	public static enum JournalModelType {
		JournalVisit, LayoutStay, read, open
	}

	// media表操作类型
	public static enum MediaType {
		AUDIO_EVENT, VIDEO_EVENT
	}

}
