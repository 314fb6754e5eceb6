/*
 * Opens the analysis.db SQLite database through OrmLite and hands out one cached DAO per analysis
 * model. Table creation and upgrades are not done here: onCreate and onUpgrade each build a
 * DBVerManager pointed at this package and let it run the versioned schema steps. Any failure is
 * rethrown as a RuntimeException, so opening the database fails instead of continuing with a
 * partial schema.
 */
package com.mivetia.bratania.core.analysis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.bratania.android.db.DBVerManager;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.analysis.mode.CatalogModel;
import com.mivetia.bratania.core.analysis.mode.DownloadAppModel;
import com.mivetia.bratania.core.analysis.mode.JournalModel;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.analysis.mode.MediaModel;

import java.sql.SQLException;

public class AnalysisDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "analysis.db";

    /**
     * Keep this in step with the highest vN DBVer package, since upgrades are resolved against
     * those version folders.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Equals this class's own package, under which the v1 to v6 DBVer subclasses live;
     * DBVerManager receives it before every create or upgrade.
     */
    private final String packageName = "com.mivetia.bratania.core.analysis.db";

    /**
     * Each DAO field starts null and is filled on the first call to its getter, then reused.
     */
    private Dao<ApplicationModel, Integer> applicationDao = null;

    private Dao<CatalogModel, Integer> catalogDao = null;

    private Dao<DownloadAppModel, Integer> downloadAppDao = null;

    private Dao<AppUseModel, Integer> appUseDao = null;
    
    private Dao<JournalModel, Integer> journalDao = null;

    private Dao<MediaModel, Integer> mediaDao = null;
    
    private Dao<LoginModel, Integer> loginDao = null;


    public AnalysisDatabaseHelper(Context context) {
	// No cursor factory is passed; SQLiteOpenHelper compares DATABASE_VERSION with the stored
	// version to decide whether onCreate or onUpgrade runs.
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	try {
	    int version = DATABASE_VERSION;

	    DBVerManager dbVerManager = new DBVerManager();
	    dbVerManager.setVerPackageName(packageName);

	    dbVerManager.createDB(database, version);

	    LogUtil.info("Create database " + version);

	} catch (Exception e) {
	    LogUtil.error("Can't create database " + DATABASE_VERSION, e);
	    // SQLiteOpenHelper runs onCreate inside a transaction, so this rethrow rolls it back and
	    // makes the open call fail.
	    throw new RuntimeException(e);
	}
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	try {

	    DBVerManager dbVerManager = new DBVerManager();
	    dbVerManager.setVerPackageName(packageName);

	    // Example: a device whose database is at version 4 opening this build calls upgradeDB with
	    // 4 and 6, and DBVerManager handles the steps in between.
	    dbVerManager.upgradeDB(sqliteDatabase, oldVersion, newVersion);

	    LogUtil.info("upgrade database " + oldVersion + " to " + newVersion);

	} catch (Exception e) {
	    LogUtil.error("Can't upgrade database " + oldVersion + " to " + newVersion, e);
	    throw new RuntimeException(e);
	}
    }

    /**
     * Created on the first call through OrmLite's getDao and kept in the field; an SQLException
     * from DAO creation reaches the caller and leaves the field null, so a later call tries again.
     */
    public Dao<ApplicationModel, Integer> getApplicationDao() throws SQLException {
	if (null == applicationDao) {
	    applicationDao = getDao(ApplicationModel.class);
	}
	return applicationDao;
    }

    public Dao<CatalogModel, Integer> getCatalogDao() throws SQLException {
	if (null == catalogDao) {
	    catalogDao = getDao(CatalogModel.class);
	}
	return catalogDao;
    }

    public Dao<DownloadAppModel, Integer> getDownloadAppDao() throws SQLException {
	if (null == downloadAppDao) {
	    downloadAppDao = getDao(DownloadAppModel.class);
	}
	return downloadAppDao;
    }

    public Dao<AppUseModel, Integer> getAppUseDao() throws SQLException {
	if (null == appUseDao) {
	    appUseDao = getDao(AppUseModel.class);
	}
	return appUseDao;
    }
    
    public Dao<JournalModel, Integer> getJournalDao() throws SQLException {
	if (null == journalDao) {
	    journalDao = getDao(JournalModel.class);
	}
	return journalDao;
    }
    
    public Dao<MediaModel, Integer> getMediaDao() throws SQLException {
	if (null == mediaDao) {
	    mediaDao = getDao(MediaModel.class);
	}
	return mediaDao;
    }
    
    public Dao<LoginModel, Integer> getLoginDao() throws SQLException {
	if (null == loginDao) {
	    loginDao = getDao(LoginModel.class);
	}
	return loginDao;
    }

}
