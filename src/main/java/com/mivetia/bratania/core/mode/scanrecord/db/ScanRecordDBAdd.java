/*
 * Inserts a scan record after deleting at most one stored record with the same ref_id and type
 * whose time falls on the same day per Tool.isEquDay. A repeat scan of one item on one day
 * therefore replaces the earlier entry.
 */
package com.mivetia.bratania.core.mode.scanrecord.db;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.scanrecord.ScanRecord;
import com.mivetia.bratania.core.util.Tool;

import java.util.List;

/**
 * 添加扫描记录.
 */
public class ScanRecordDBAdd extends DBService {
	
	private ScanRecord scanRecord;
	
	public ScanRecordDBAdd(ScanRecord scanRecord) {
		this.scanRecord = scanRecord;
	}

	@Override
	protected Object onExecute() throws Exception {
		Dao<ScanRecord, Integer> scanRecordDao = NMApplicationContext.getInstance().getDatabaseHelper().getScanRecordDao();
		List<ScanRecord> dbScanRecords = scanRecordDao.queryForEq("ref_id", scanRecord.getRefId());
		int count = dbScanRecords.size();
		if(count != 0) {
			for(int i = 0; i < count; i++) {
				ScanRecord dbScanRecord = dbScanRecords.get(i);
				if(dbScanRecord.getType() == scanRecord.getType() && Tool.isEquDay(dbScanRecord.getTime(), scanRecord.getTime())) {
					
					scanRecordDao.delete(dbScanRecord);
					// Only the first matching record is deleted; the loop stops there.
					break;
				}
			}
			// The new record is inserted whether or not a match was found and deleted.
			scanRecordDao.create(scanRecord);
		} else {
			scanRecordDao.create(scanRecord);
		}
		
		return true;
	}

}
