/*
 * Stores one application event record through ORMLite createOrUpdate when executed, and clearCache
 * can delete it. Unlike AppUseModelBS, database exceptions propagate out of cache and clearCache,
 * so a failed write reaches the caller; AnalysisService and AnalysisServiceUtils log it.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class ApplicationModelBS extends BizService {

  private ApplicationModel applicationModel;

  public ApplicationModelBS(Context context, ApplicationModel model) {
    super(context);
    this.applicationModel = model;
  }

  @Override
  protected Object onExecute() throws Exception {
    cache();
    return true;
  }

  public void clearCache() throws Exception {
    NMApplicationContext
        .getInstance().getAnalysisDatabaseHelper().getApplicationDao()
        .delete(applicationModel);
  }

  public void cache() throws Exception {
    Dao.CreateOrUpdateStatus createOrUpdateStatus;

    createOrUpdateStatus = NMApplicationContext
          .getInstance().getAnalysisDatabaseHelper().getApplicationDao().createOrUpdate(applicationModel);

    // NumLinesChanged is the number of rows written; isCreated and isUpdated tell whether the
    // write was an insert or an update.
    LogUtil.debug("NumLinesChanged " + createOrUpdateStatus.getNumLinesChanged() + ", isCreated " + createOrUpdateStatus.isCreated()
        + ", isUpdated " + createOrUpdateStatus.isUpdated());
  }
}
