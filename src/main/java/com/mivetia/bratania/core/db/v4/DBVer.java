/*
 * Schema version 4: makes BaseDBVer2 read its SQL scripts from the v4 folder.
 */
package com.mivetia.bratania.core.db.v4;

import com.mivetia.bratania.core.db.BaseDBVer2;

/** 版本4初始化 */
public class DBVer extends BaseDBVer2 {
    @Override
    protected int getVersion() {
        return 4;
    }

}
