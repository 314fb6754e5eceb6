/*
 * Serializes one Category with Java object streams into the weibo cache directory. It writes to
 * the shared weiboTemplate.dat or, after setIsSingleCategory(true), to a file suffixed with the
 * category's server id, which is the file WeiboBSTemplateLoadFromLocal reads when given that id.
 */
package com.mivetia.bratania.core.mode.weibo.species;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.weibo.Category;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class WeiboBSTemplateSave extends BizService {

	private Category category;
	private boolean isSingleCategory = false;

	public WeiboBSTemplateSave(Context context, Category category) {
		super(context);
		this.category = category;
	}

	public void setIsSingleCategory(boolean bln) {
		isSingleCategory = bln;
	}

	@Override
	protected Object onExecute() throws Exception {

		String path = Config.PATH_CACHE_WEIBO
				+ "/template/weiboTemplate.dat";
		if (isSingleCategory) {
			// The category's server id is read here, so in single-category mode the category must
			// be non-null.
			path = Config.PATH_CACHE_WEIBO
					+ "/template/weiboTemplate" + category.getServerId() + ".dat";
		}

		File file= new File(path);
		File parentFile = new File(path).getParentFile();
		// Creates the template directory on first save so the FileOutputStream below can open the
		// file; an existing file is overwritten by the stream.
		if(!parentFile.exists()){
			parentFile.mkdirs();
		}else if (!file.exists()) {
			file.delete();
			LogUtil.debug("delete here running");
		}
		LogUtil.debug("save here running");

		ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(path));
		out.writeObject(category);
		out.flush();
		out.close();

		return null;
	}
}
