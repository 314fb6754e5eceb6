/*
 * Stores one catalog event record through ORMLite createOrUpdate on execution, and clearCache
 * deletes it. Database exceptions propagate to the caller rather than being swallowed.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.analysis.mode.CatalogModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class CatalogModelBS extends BizService {

	private CatalogModel catalogModel;

	public CatalogModelBS(Context context, CatalogModel catalogModel) {
		super(context);
		this.catalogModel = catalogModel;
	}

	public void cache() throws Exception {
		NMApplicationContext.getInstance().getAnalysisDatabaseHelper()
				.getCatalogDao().createOrUpdate(catalogModel);
	}

	public void clearCache() throws Exception {
		NMApplicationContext.getInstance().getAnalysisDatabaseHelper()
				.getCatalogDao().delete(catalogModel);
	}

	@Override
	protected Object onExecute() throws Exception {
		// True is returned only after cache completes without throwing.
		cache();
		return true;
	}

}
