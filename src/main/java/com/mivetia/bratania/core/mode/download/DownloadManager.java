/*
 * Holds one process-wide DownloadManager. createInstance destroys any earlier instance, then
 * builds a new one bound to the application context, which outlives single activities.
 * getCurrentInstance returns null until createInstance has run.
 */
package com.mivetia.bratania.core.mode.download;

import android.content.Context;

/***
 * 下载管理器
 *
 */
public class DownloadManager implements IManager {

	private  Context context;
	private static DownloadManager downloadManager;
	
	public static DownloadManager getCurrentInstance() {
		return downloadManager;
	}
	
	public static synchronized DownloadManager createInstance(Context context) {
		// 销毁管理内容
		if(downloadManager !=null){
			downloadManager.destroy();
		}
		downloadManager=new DownloadManager();
		downloadManager.setContext(context.getApplicationContext());
		downloadManager.init();
		return downloadManager;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private void init() {
	}

	/**
	 * 管理器销毁
	 */
	public void destroy() {
	}

}
