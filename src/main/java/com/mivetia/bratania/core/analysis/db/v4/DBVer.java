/*
 * Version 4 schema step: points BaseDBVer2 at the v4 scripts folder.
 */
package com.mivetia.bratania.core.analysis.db.v4;

import com.mivetia.bratania.core.analysis.db.BaseDBVer2;

public class DBVer extends BaseDBVer2 {
	
	@Override
	protected int getVersion() {
		return 4;
	}

}
