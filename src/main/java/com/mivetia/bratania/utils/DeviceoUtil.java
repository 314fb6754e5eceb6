/*
 * Returns the OAID from the application class when it reports support; otherwise it returns a
 * failure text carrying the application's error code instead of an id.
 */
package com.mivetia.bratania.utils;

import com.mivetia.bratania.BrataniaApplication;

public class DeviceoUtil {

    /**
     * 得到设备oaid号
     */
    public static String getOaid(){
        if(BrataniaApplication.isSupportOaid()){
            return BrataniaApplication.getOaid();
        }else {
            return "获取失败，ErrorCode: "+BrataniaApplication.getErrorCode();
        }
    }
}
