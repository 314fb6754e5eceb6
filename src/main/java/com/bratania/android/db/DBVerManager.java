package com.bratania.android.db;

import android.database.sqlite.SQLiteDatabase;

import com.bratania.android.utils.LogUtil;

/**
 * Creates and upgrades a database through its version classes, named
 * verPackageName + ".v" + version + ".DBVer" and extending BaseDBVer.
 */
public class DBVerManager {

    /**
     * This must be set before createDB or upgradeDB. For example, "com.x.db" and version 3 give
     * "com.x.db.v3.DBVer".
     */
    private String verPackageName;

    /**
     * Creates the database with the class of the given version; it must exist.
     */
    public void createDB(SQLiteDatabase db, int ver) throws DatabaseException {
        BaseDBVer dbVer = loadVer(ver);
        if (dbVer == null) {
            throw new DatabaseException("Can't find db ver class for " + getVerClassName(ver));
        }
        LogUtil.info("Create db ver " + ver);
        dbVer.create(db);
    }

    /**
     * Runs the upgrade of every version after oldVer up to newVer in order, each given the same
     * oldVer and newVer. Versions without a class are skipped.
     */
    public void upgradeDB(SQLiteDatabase db, int oldVer, int newVer) throws DatabaseException {
        // From oldVer 2 to newVer 5 this runs v3, v4 and v5 in that order. When oldVer >= newVer,
        // nothing runs.
        for (int i = oldVer + 1; i <= newVer; i++) {
            BaseDBVer dbVer = loadVer(i);
            if (dbVer == null) {
                LogUtil.debug("Can't find db ver class for " + getVerClassName(i) + " skip");
                continue;
            }
            LogUtil.info("Upgrade db ver " + i + " (" + oldVer + " to " + newVer + ")");
            // Every class receives the overall oldVer and newVer, not just its own step.
            dbVer.upgrade(db, oldVer, newVer);
        }
    }

    private String getVerClassName(int ver) {
        return this.verPackageName + ".v" + ver + ".DBVer";
    }

    private BaseDBVer loadVer(int ver) throws DatabaseException {
        String clsName = getVerClassName(ver);
        Class<?> cls;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            // A missing class means that version has no changes; it is not an error.
            return null;
        }
        try {
            // The class needs a public no-argument constructor. Any other failure, including a
            // class that is not a BaseDBVer, throws DatabaseException.
            return (BaseDBVer) cls.newInstance();
        } catch (Exception e) {
            throw new DatabaseException("Can't instance db ver class " + clsName, e);
        }
    }

    public String getVerPackageName() {
        return verPackageName;
    }

    public void setVerPackageName(String verPackageName) {
        this.verPackageName = verPackageName;
    }
}
