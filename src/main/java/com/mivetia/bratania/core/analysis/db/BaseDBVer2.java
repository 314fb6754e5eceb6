/*
 * Runs one schema version's SQL scripts: create.sql to build a fresh database and upgrade.sql to
 * move existing data into this version's structure. Both are read from the classpath folder named
 * by the subclass's getVersion and executed one statement at a time, and any failure is wrapped in
 * DatabaseException.
 */
package com.mivetia.bratania.core.analysis.db;

import android.database.sqlite.SQLiteDatabase;

import com.bratania.android.db.BaseDBVer;
import com.bratania.android.db.DatabaseException;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;

import java.net.URL;

import org.apache.commons.io.IOUtils;

public abstract class BaseDBVer2 extends BaseDBVer {

    protected URL getResource(String file) {
	// Example: getVersion 3 and file create.sql resolve to
	// main/java/com/mivetia/bratania/core/analysis/db/v3/create.sql on the class loader.
	return this.getClass().getClassLoader().getResource("main/java/com/mivetia/bratania/core/analysis/db/v" + getVersion() + "/" + file);
    }

    @Override
    public void onCreate(SQLiteDatabase db) throws DatabaseException {
	try {
	    URL url = getResource("create.sql");
	    String sql = IOUtils.toString(url);

	    // Statements are split on every ';', so script text must not use ';' inside string
	    // literals or trigger bodies.
	    String[] array = sql.split(";");
	    for (String s : array) {
		LogUtil.debug("exec sql " + s);
		// Skips the empty piece after the final ';'. isNullOrEmpty trims, so pieces that hold
		// only whitespace are skipped as well.
		if (!StringUtil.isNullOrEmpty(s)) {
		    db.execSQL(s);
		}
	    }
	    LogUtil.info("Create db ver " + getVersion());

	} catch (Exception e) {
	    throw new DatabaseException(e);
	}
    }

    /**
     * upgrade.sql文件用于将数据升级到本版本的数据结构
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int versionFrom, int versionTo) throws DatabaseException {
	try {
	    URL url = getResource("upgrade.sql");
	    String sql = IOUtils.toString(url);

	    String[] array = sql.split(";");

	    for (String s : array) {
		// Trimming here drops the whitespace-only fragments between statements.
		s = s.trim();
		if (null != s && !s.equals("")) {
		    LogUtil.debug("exec sql " + s);
		    if (!StringUtil.isNullOrEmpty(s)) {
			db.execSQL(s);
		    }
		}
	    }

	    LogUtil.info("upgrade db ver " + versionFrom + ", to " + versionTo);

	} catch (Exception e) {
	    throw new DatabaseException(e);
	}

    }

    /**
     * Picks the vN script folder; each subclass returns its own N.
     */
    protected abstract int getVersion();

}
