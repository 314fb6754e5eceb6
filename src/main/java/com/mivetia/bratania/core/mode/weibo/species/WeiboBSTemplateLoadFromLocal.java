/*
 * Reads a cached Category back from a Java-serialized file under the weibo cache directory. The
 * file is the shared weiboTemplate.dat unless setCodeId chose the file suffixed with that id.
 */
package com.mivetia.bratania.core.mode.weibo.species;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.weibo.Category;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class WeiboBSTemplateLoadFromLocal extends BizService {
	
	String codeId;

	public WeiboBSTemplateLoadFromLocal(Context context) {
		super(context);
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	@Override
	protected Object onExecute() throws Exception {

		String path = Config.PATH_CACHE_WEIBO
				+ "/template/weiboTemplate.dat";
		if (codeId != null) {
			path = Config.PATH_CACHE_WEIBO
					+ "/template/weiboTemplate" + codeId + ".dat";
		}

		// A missing file yields null. A file that fails to read or cast is deleted and replaced by
		// an empty Category in the result, so callers can tell "never cached" from "cache was
		// unreadable".
		File file = new File(path);
		if (!file.exists())
			return null;

		Object object = null;
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			object = (Category) in.readObject();
		} catch (Exception e) {
			LogUtil.error("Load cache fault", e);
			File delF = new File(path);
			LogUtil.debug("Delete cache " + path + ", " + delF.delete());
		} finally {
			if(in!=null){
				in.close();
			}
		}
		if(object==null){
			object = new Category();
		}
		return object;
	}

}
