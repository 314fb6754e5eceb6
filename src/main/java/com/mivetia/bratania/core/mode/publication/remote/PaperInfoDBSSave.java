/*
 * Writes the paper info given through setPaperInfo into the local database, inserting or updating
 * as needed, and returns true when the write completes.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.PaperInfo;

/**
 * 报纸信息数据库保存服务
 * 
 */
public class PaperInfoDBSSave extends DBService {

	private PaperInfo paperInfo;

	@Override
	public Object onExecute() throws Exception {
		Dao<PaperInfo, Integer> dao = NMApplicationContext.getInstance()
				.getDatabaseHelper().getPaperInfoDao();
		dao.createOrUpdate(paperInfo);
		// The result is always true; a failed write shows up as the thrown exception instead.
		return true;
	}

	public PaperInfo getPaperInfo() {
		return paperInfo;
	}

	public void setPaperInfo(PaperInfo paperInfo) {
		this.paperInfo = paperInfo;
	}
}
