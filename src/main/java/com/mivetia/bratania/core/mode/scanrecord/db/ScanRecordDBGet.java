/*
 * Reads one page of scan records, newest first by descending nid. A startItem of 0 returns the
 * first page, and any other value returns only records with nid below it.
 */
package com.mivetia.bratania.core.mode.scanrecord.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.scanrecord.ScanRecord;


/**
 * 获取扫描记录.
 */
public class ScanRecordDBGet extends DBService {
	
	/**
	 * pageItem defaults to 20 and can be changed with setPageItem before execution.
	 */
	private int startItem = 0, pageItem = 20;
	
	public ScanRecordDBGet(int startItem) {
		this.startItem = startItem;
	}

	@Override
	protected Object onExecute() throws Exception {
		Dao<ScanRecord, Integer> messageDao = NMApplicationContext.getInstance().getDatabaseHelper().getScanRecordDao();
		QueryBuilder<ScanRecord, Integer> messageQueryBuilder = messageDao.queryBuilder();
		messageQueryBuilder.limit((long) pageItem);
		// Example: startItem 41 and pageItem 20 return up to 20 rows with nid below 41, highest
		// first. Passing the last nid seen fetches the next page.
		if(startItem != 0) {
			Where<ScanRecord, Integer> where = messageQueryBuilder.where();
			where.lt("nid", startItem);
			messageQueryBuilder.setWhere(where);
		}
		messageQueryBuilder.orderBy("nid", false);
		return messageQueryBuilder.query();
	}

	public void setPageItem(int pageItem) {
		this.pageItem = pageItem;
	}	
}
