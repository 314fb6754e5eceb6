/*
 * Local database task that deletes one paper-info row by its integer id through the application's
 * paper-info DAO and returns the count that deleteById gives back.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;

/**
 * 按id删除报纸信息；返回删除的行数
 */
public class PaperInfoDBSDeleteById extends DBService {

	private int id;

	@Override
	public Object onExecute() throws Exception {
		// id is an int that defaults to 0, so a task run without setId asks to delete id 0.
		return NMApplicationContext.getInstance().getDatabaseHelper().getPaperInfoDao().deleteById(id);
	}

	public void setId(int id) {
		this.id = id;
	}
}
