/*
 * Writes the list given to setSortList, using Java serialization, to the same cache file
 * UserSortListBSGet reads, creating the parent directories first. Returns true on success; a write
 * failure is rethrown after the stream is closed.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

/**
 * 保存用户排序列表到本地
 */
public class UserSortListBSSave extends BizService {

	private LinkedList<String> sortList;

	public UserSortListBSSave(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {

		String filePath = Config.PATH_SYSTEM_CACHE + "/UserSort.dat";

		File file = new File(filePath);

		ObjectOutputStream db = null;
		try {

			long startTime = System.currentTimeMillis();

			File dirFile = new File(filePath);
			// Without the parent directories the FileOutputStream would fail; mkdirs creates the
			// whole chain and does nothing when the directories already exist.
			dirFile.getParentFile().mkdirs();
			db = new ObjectOutputStream(new FileOutputStream(filePath));
			// Replaces any earlier list in the file completely, since the stream is not opened for
			// appending.
			db.writeObject(sortList);
			db.flush();

			long endTime = System.currentTimeMillis();

			LogUtil.debug("Save user sort to " + file + ", use "
					+ (endTime - startTime) + " ms");

		} catch (IOException e) {
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	public LinkedList<String> getSortList() {
		return sortList;
	}

	public void setSortList(LinkedList<String> sortList) {
		this.sortList = sortList;
	}

}
