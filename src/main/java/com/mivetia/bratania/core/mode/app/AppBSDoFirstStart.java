/*
 * Records the running version under "app_vision" in the private preferences file
 * "isFirstStart.dat" and returns true; AppBSIsFirstStart reads that same key and fills
 * Config.CUR_APP_VERSION, so once this has run it reports false until the version changes.
 */
package com.mivetia.bratania.core.mode.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Config;

public class AppBSDoFirstStart extends BizService {

    public AppBSDoFirstStart(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        SharedPreferences userInfo = context.getSharedPreferences("isFirstStart.dat",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("app_vision", Config.CUR_APP_VERSION);
        // commit writes synchronously, so the value is stored before onExecute returns.
        editor.commit();
        return true;
    }
}
