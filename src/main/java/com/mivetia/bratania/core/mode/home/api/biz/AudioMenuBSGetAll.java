/*
 * Calls AudioMenuRSGetAll.syncExecute inside BizService's onExecute, parses the reply text into
 * HomeMenuv3 and returns only its menus list, so callers cast the Object result.
 */
package com.mivetia.bratania.core.mode.home.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home.api.HomeMenuv3;
import com.mivetia.bratania.core.mode.home.api.remote.AudioMenuRSGetAll;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Loads the home tab menus as an ArrayList of HomeMenuv3.MenusItem; getResultversion() then
 * gives the reply's version.
 */
public class AudioMenuBSGetAll extends BizService {

	/**
	 * Kept as a field rather than a local so that getResultversion, called after execution, reads
	 * the version of the reply this instance fetched.
	 */
	private AudioMenuRSGetAll audioMenuRSGetAll;

	public AudioMenuBSGetAll(Context context) {
		super(context);
		audioMenuRSGetAll = new AudioMenuRSGetAll();
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil.gsonToBean(audioMenuRSGetAll.syncExecute().toString(), HomeMenuv3.class).getMenus();
	}

	public String getResultversion() {
		return audioMenuRSGetAll.getResultVersion();
	}
}
