/*
 * Runs the same fetch-or-reuse logic over the static AdQueueCacheHashMap fields as AdBSGetAll, but
 * returns the raw JSON text instead of parsing it or writing a cache file. If the server reports
 * an unchanged version, null is returned and the static fields are left alone. Otherwise the
 * status, version and text are stored, and the advertise version is saved before the string is
 * returned.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.ad.AdQueueCacheHashMap;
import com.mivetia.bratania.core.mode.ad.service.remote.AdRSGetAll;

public class AdBSGetAll2 extends BizService {

    /**
     * Set before execution; compared with the version the remote call reports.
     */
    private String currentVersion;

    public AdBSGetAll2(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        String result;

        if (AdQueueCacheHashMap.resultString != null
                && AdQueueCacheHashMap.resultString.length() > 0) {
            result = AdQueueCacheHashMap.resultString;
        } else {
            // 获取数据
            AdRSGetAll getAllRs = new AdRSGetAll();
            getAllRs.setCurrentVersion(currentVersion);
            getAllRs.setNeedDecode(false);
            Object jsonObj = getAllRs.syncExecute();
            result = jsonObj.toString();
            if (currentVersion != null
                    && currentVersion.equals(getAllRs.getResultVersion())) {
                return null;
            }

            AdQueueCacheHashMap.resultStatus = getAllRs.getResultStatus();
            AdQueueCacheHashMap.resultVersion = getAllRs.getResultVersion();
            AdQueueCacheHashMap.resultString = result;
        }
        // An empty body returns null and skips the version save.
        if (result.length() > 0) {
            // 保存版本号
            Config.saveAdvertiseVersion(context,
                    AdQueueCacheHashMap.resultVersion);
            return result;
        }
        return null;
    }

    /**
     * 设置当前客户端版本号
     * 
     * @param currentVersion
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
