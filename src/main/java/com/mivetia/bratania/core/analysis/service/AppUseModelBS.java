/*
 * Stores one app-use record in its table with ORMLite createOrUpdate, which inserts the record
 * when it is new and updates it otherwise; clearCache deletes it. Exceptions from either operation
 * are printed and swallowed, so onExecute returns true even when the write fails.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class AppUseModelBS extends BizService {
	
	private AppUseModel appUseModel;
	
	public AppUseModelBS(Context context, AppUseModel appUseModel) {
		super(context);
		this.appUseModel = appUseModel;
	}
	
	public void clearCache() throws Exception {
		try{
			NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getAppUseDao().delete(appUseModel);
		}catch (Exception e) {
			e.printStackTrace();		
		}
	}
	
	public void cache() throws Exception{
		try{
			LogUtil.debug("begin to cache appuseModelBS: " + appUseModel.getEndTime());
			Dao.CreateOrUpdateStatus status = NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getAppUseDao().createOrUpdate(appUseModel);
			// The two flags show whether the row was inserted or an existing row was updated.
			LogUtil.debug("status : 1 = " + status.isCreated() + ", 2= " + status.isUpdated());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object onExecute() throws Exception {
		cache();
		return true;
	}

}
