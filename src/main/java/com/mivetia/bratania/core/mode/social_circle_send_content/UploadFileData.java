/*
 * Serializable holder for an uploaded file's address in two forms, a full url and a relative_url,
 * each with a getter and no setter.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content;

import java.io.Serializable;

/**
 * An uploaded file.
 */
public class UploadFileData implements Serializable {

	private String url;
	private String relative_url;

	public String getUrl() {
		return url;
	}

	public String getRelative_url() {
		return relative_url;
	}
}
