/*
 * Schema version 2: makes BaseDBVer2 read its SQL scripts from the v2 folder.
 */
package com.mivetia.bratania.core.db.v2;

import com.mivetia.bratania.core.db.BaseDBVer2;

/** 版本2初始化 */
public class DBVer extends BaseDBVer2 {
    @Override
    protected int getVersion() {
        return 2;
    }

}
