/*
 * Business-layer task that uploads album files with their descriptions: the constructor builds one
 * UploadAlbum request, and every run executes it synchronously and returns its result status.
 */
package com.mivetia.bratania.core.mode.uploadAlbum.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.uploadAlbum.remote.UploadAlbum;

import java.io.File;
import java.util.List;

public class BSUploadAlbum extends BizService {
	
	private final UploadAlbum uploadAlbum;

	public BSUploadAlbum(Context context, List<File> file, String id,
			String is_official, List<String> desc) {
		super(context);
		this.context = context;
		this.uploadAlbum = new UploadAlbum(file, id, is_official, desc);
	}

	@Override
	protected Object onExecute() throws Exception {
		uploadAlbum.syncExecute();
		return uploadAlbum.getResultStatus();
	}
}
