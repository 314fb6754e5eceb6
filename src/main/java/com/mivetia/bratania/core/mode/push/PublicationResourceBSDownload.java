/*
 * Downloads one resource to a local file and returns that file's absolute path. It fetches an
 * input stream through PublicationResourceBSGetStream with the same code and HD flag, then copies
 * the stream to a sibling .tmp file. After the copy it replaces the target file with the temp
 * file. The resource code, storage path and HD flag must all be set before execution.
 */
package com.mivetia.bratania.core.mode.push;

import android.content.Context;

import com.bratania.android.common.exception.BizServiceException;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class PublicationResourceBSDownload extends BizService {

	private boolean isHDImage;
	
	private String resourceCode;

	private String storagePath;

	public PublicationResourceBSDownload(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		LogUtil.debug("Begin download " + resourceCode + " to " + storagePath + ", isHDImage = " + isHDImage);
		InputStream inputStream = null;
		PublicationResourceBSGetStream getStream = new PublicationResourceBSGetStream(context);
		getStream.setResourceCode(resourceCode);
		getStream.setHDImage(isHDImage);
		long time = System.currentTimeMillis();
		inputStream = (InputStream) getStream.syncExecute();
		LogUtil.debug("Get stream use " + (System.currentTimeMillis() - time) + " ms");
		// Copy input stream to local file.
		File targetFile = new File(storagePath);
		// Writing to a .tmp file first means the target path is replaced only after the whole
		// stream has been copied.
		File tmpFile = new File(storagePath + ".tmp");
		tmpFile.getParentFile().mkdirs();
		time = System.currentTimeMillis();
		FileUtils.copyInputStreamToFile(inputStream, tmpFile);
		LogUtil.debug("Copy stream use " + (System.currentTimeMillis() - time) + " ms");
		// Commons IO moveFile refuses an existing destination, so any old target is deleted before
		// the move.
		if (targetFile.exists()) {
			targetFile.delete();
		}
		try {
			time = System.currentTimeMillis();
			FileUtils.moveFile(tmpFile, targetFile);
			LogUtil.debug("Move file use " + (System.currentTimeMillis() - time) + " ms");
		} catch (Exception e) {
			// Move failures are wrapped in BizServiceException; the stream close sits in this
			// finally, so it runs whether the move succeeds or fails.
			throw new BizServiceException("Can't move tmp file to orig file", e);
		} finally {
			if(inputStream != null) {
				inputStream.close();
			}
		}
		return targetFile.getAbsolutePath();
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getStoragePath() {
		return storagePath;
	}

	public void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}

	public boolean isHDImage() {
		return isHDImage;
	}

	public void setHDImage(boolean isHDImage) {
		this.isHDImage = isHDImage;
	}

}
