package com.mivetia.bratania.utils;

import com.bratania.android.utils.LogUtil;

public class LogUti {

    /**
     * Debug level only; there is no tag argument.
     */
    public static void d(String message) {
        LogUtil.debug(message);
    }
}
