/*
 * Saves one login analysis record to the analysis database through the login DAO. cache() writes
 * the model given at construction with createOrUpdate, and clearCache() deletes that same model.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class LoginModelBS extends BizService {

    /**
     * The login record that cache() and clearCache() both use.
     */
    private LoginModel loginModel;

    public LoginModelBS(Context context, LoginModel loginModel) {
        super(context);
        this.loginModel = loginModel;
    }

    // 缓存
    public void cache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getLoginDao().createOrUpdate(loginModel);
    }

    // 清除缓存
    public void clearCache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getLoginDao().delete(loginModel);
    }

    @Override
    protected Object onExecute() throws Exception {
        // Executing the service only performs the cache write, returning true if it does not
        // throw.
        cache();

        return true;
    }

}
