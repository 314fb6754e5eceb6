/*
 * Version 5 schema step: points BaseDBVer2 at the v5 scripts folder.
 */
package com.mivetia.bratania.core.analysis.db.v5;

import com.mivetia.bratania.core.analysis.db.BaseDBVer2;

public class DBVer extends BaseDBVer2 {

    @Override
    protected int getVersion() {
	return 5;
    }

}
