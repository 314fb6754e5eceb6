/*
 * Deletes the scan record whose nid column equals the given id and returns ORMLite's count of
 * deleted rows, 0 when none matches.
 */
package com.mivetia.bratania.core.mode.scanrecord.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.scanrecord.ScanRecord;

/**
 * 删除扫描记录.
 */
public class ScanRecordDBDeleteById extends DBService {
	
	private int recordId = 0;
	
	public ScanRecordDBDeleteById(int recordId) {
		super();
		this.recordId = recordId;
	}

	@Override
	protected Object onExecute() throws Exception {
		Dao<ScanRecord, Integer> scanRecordDao = NMApplicationContext.getInstance().getDatabaseHelper().getScanRecordDao();
		DeleteBuilder<ScanRecord, Integer> deleteBuilder = scanRecordDao.deleteBuilder();
		// The filter on nid limits the delete; without it every scan record would be removed.
		deleteBuilder.where().eq("nid", recordId);
		return deleteBuilder.delete();
	}

}
