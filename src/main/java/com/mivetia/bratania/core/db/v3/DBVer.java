/*
 * Schema version 3: makes BaseDBVer2 read its SQL scripts from the v3 folder.
 */
package com.mivetia.bratania.core.db.v3;

import com.mivetia.bratania.core.db.BaseDBVer2;

/** 版本3初始化 */
public class DBVer extends BaseDBVer2 {
    @Override
    protected int getVersion() {
        return 3;
    }

}
