/*
 * Wraps CodeResourceRSGetStream as a business service, passing on the resource code and HD flag
 * set through the setters. It returns the input stream from the synchronous remote call.
 */
package com.mivetia.bratania.core.mode.push;

import android.content.Context;

import com.bratania.android.common.service.BizService;

import java.io.InputStream;

/**
 * 获取媒体资源输入流
 * 
 */
public class PublicationResourceBSGetStream extends BizService {

	private boolean isHDImage;
	
	private String resourceCode;

	public PublicationResourceBSGetStream(Context context) {
		super(context);
	}

	@Override
	public Object onExecute() throws Exception {
		CodeResourceRSGetStream rs = new CodeResourceRSGetStream();
		rs.setResourceCode(resourceCode, isHDImage);
		// The caller receives an open stream and is responsible for closing it, as
		// PublicationResourceBSDownload does.
		return (InputStream) rs.syncExecute();
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public boolean isHDImage() {
		return isHDImage;
	}

	public void setHDImage(boolean isHDImage) {
		this.isHDImage = isHDImage;
	}

}
