/*
 * Base for schema-version classes that run SQL scripts from the class path. A subclass supplies
 * only its version number, which getResource turns into a per-version folder. onCreate runs that
 * folder's create.sql and onUpgrade runs its upgrade.sql. Each script is split on ';' and executed
 * one statement at a time, and any failure, including a missing script, is wrapped in
 * DatabaseException.
 */
package com.mivetia.bratania.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.bratania.android.db.BaseDBVer;
import com.bratania.android.db.DatabaseException;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;

import java.net.URL;

import org.apache.commons.io.IOUtils;

public abstract class BaseDBVer2 extends BaseDBVer {

    /**
     * Resources are looked up by class path per version, e.g. version 3 and "create.sql" give
     * "main/java/com/mivetia/bratania/core/db/v3/create.sql"; a missing file yields null and the caller
     * fails.
     */
    protected URL getResource(String resPathName) {
        return getClass().getClassLoader().getResource(
                "main/java/com/mivetia/bratania/core/db/" + "v" + getVersion()
                        + "/" + resPathName);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
            throws DatabaseException {
        try {
            URL url = getResource("create.sql");
            String createSQL = IOUtils.toString(url);
            // Splitting on ';' cuts the script at every semicolon, so a semicolon inside a string
            // literal or trigger body would split a statement in two.
            String[] createSQLs = createSQL.split(";");
            for (String oneSQL : createSQLs) {
                LogUtil.debug("exec sql " + oneSQL);
                if (!StringUtil.isNullOrEmpty(oneSQL)) {
                    sqLiteDatabase.execSQL(oneSQL);
                }
            }
            LogUtil.info("Create db ver " + getVersion());
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                          int newVersion) throws DatabaseException {
        try {
            URL url = getResource("upgrade.sql");
            String createSQL = IOUtils.toString(url);
            String[] createSQLs = createSQL.split(";");
            for (String oneSQL : createSQLs) {
                // Trimming first means whitespace-only fragments, such as the newline after the
                // final ';', equal "" and are skipped.
                oneSQL = oneSQL.trim();
                if (!oneSQL.equals("")) {
                    if (!StringUtil.isNullOrEmpty(oneSQL)) {
                        sqLiteDatabase.execSQL(oneSQL);
                    }
                }
            }
            // Only this object's own upgrade.sql is run; oldVersion and newVersion are used just
            // in the log line.
            LogUtil.info("upgrade db ver " + oldVersion + ", to " + newVersion);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * The returned number selects the resource folder, for example 3 selects ".../db/v3/".
     */
    protected abstract int getVersion();
}
