/*
 * Loads the user sort order, a serialized LinkedList of server ids, from a file in the system
 * cache directory. A missing file yields an empty list; a file that cannot be read or deserialized
 * is deleted and an empty list is returned, so a corrupt cache resets the order.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.FileUtil;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedList;

/**
 * 获取用户排序列表
 */
public class UserSortListBSGet extends BizService {

	public UserSortListBSGet(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object onExecute() throws Exception {
		LinkedList<String> result = new LinkedList<String>();
		// This path must match the one UserSortListBSSave writes.
		String filePath = Config.PATH_SYSTEM_CACHE + "/UserSort.dat";

		if (FileUtil.isFileExist(filePath)) {

			File file = new File(filePath);

			ObjectInputStream objectInputStream = null;
			try {
				objectInputStream = new ObjectInputStream(
						new FileInputStream(filePath));
				result = (LinkedList<String>) objectInputStream.readObject();
			} catch (Exception e) {
				LogUtil.error("Load cache fault", e);
				boolean deletesuccess = file.delete();
				LogUtil.debug("Delete cache " + filePath + ", " + deletesuccess);
			} finally {
				if (objectInputStream != null) {
					objectInputStream.close();
				}
			}
		}
		return result;
	}

}
