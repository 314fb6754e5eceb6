/*
 * Deletes every scan record through an unfiltered ORMLite delete builder and returns the number of
 * rows removed.
 */
package com.mivetia.bratania.core.mode.scanrecord.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.scanrecord.ScanRecord;

public class ScanRecordDBDeleteAll extends DBService {

	@Override
	protected Object onExecute() throws Exception {
		Dao<ScanRecord, Integer> scanRecordDao = NMApplicationContext.getInstance().getDatabaseHelper().getScanRecordDao();
		return scanRecordDao.deleteBuilder().delete();
	}

}
