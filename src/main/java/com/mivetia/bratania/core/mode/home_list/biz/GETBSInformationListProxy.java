/*
 * Runs the inherited information-list fetch on a cached thread pool shared by all instances and
 * lets a caller block until it ends. The task holds this object's monitor for the whole run. After
 * the run it notifies and sets mFinished. waitFor returns at once when mFinished is set; otherwise
 * it waits for that notify.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GETBSInformationListProxy extends GETBSInformationList {
	
	private static ExecutorService mExecutorService = Executors.newCachedThreadPool();
	private boolean mFinished;

	public GETBSInformationListProxy(Context context, String type,
			String enditem, String menu_id, String mlist_id) {
		super(context, type, enditem, menu_id, mlist_id);
	}
	
	public void proxyAsyncExecute() {
		mFinished = false;
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (GETBSInformationListProxy.this) {
					try {
						syncExecute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					GETBSInformationListProxy.this.notify();
					mFinished = true;
				}
			}
		});
	}
	
	public void waitFor() {
		synchronized (GETBSInformationListProxy.this) {
			if (mFinished) {
				return;
			}
			try {
				// An interrupt is printed and ends the wait, even though mFinished may still be
				// false.
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
