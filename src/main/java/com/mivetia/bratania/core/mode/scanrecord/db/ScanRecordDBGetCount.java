/*
 * Returns the total number of scan records as the long from ORMLite's countOf, with no filter
 * applied.
 */
package com.mivetia.bratania.core.mode.scanrecord.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.scanrecord.ScanRecord;

public class ScanRecordDBGetCount extends DBService {

	@Override
	protected Object onExecute() throws Exception {
		Dao<ScanRecord, Integer> scanRecordDao = NMApplicationContext.getInstance().getDatabaseHelper().getScanRecordDao();
		return scanRecordDao.countOf();
	}
}
