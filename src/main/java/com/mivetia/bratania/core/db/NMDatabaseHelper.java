/*
 * ORMLite open helper for "bratania.db" at schema version 4. On first creation it reflectively
 * loads the DBVer class for the current version from the v<N> subpackage and hands schema creation
 * to it. On upgrade it passes the old and new versions to DBVerManager, configured with the same
 * package name. Either failure is logged and rethrown as RuntimeException. The DAO getters create
 * one Dao per entity on first use and then return the cached one.
 */
package com.mivetia.bratania.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.bratania.android.db.BaseDBVer;
import com.bratania.android.db.DBVerManager;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.publication.Book;
import com.mivetia.bratania.core.mode.publication.Bookshelf;
import com.mivetia.bratania.core.mode.publication.BookshelfDirectory;
import com.mivetia.bratania.core.mode.publication.PaperInfo;
import com.mivetia.bratania.core.mode.scanrecord.ScanRecord;
import com.mivetia.bratania.core.mode.user.User;

import java.sql.SQLException;

/** NewMediaDatabaseHelper */
public class NMDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "bratania.db";
    /**
     * This value is both the SQLite version the helper opens with and the N of the v<N>.DBVer
     * class onCreate loads, so raising it needs a matching v<N> package with a DBVer class and its
     * SQL scripts.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Versioned class names are built from this string, so it must match the package of the v2, v3
     * and v4 DBVer classes.
     */
    private final String packageName = "com.mivetia.bratania.core.db";

    // 与表呼应
    private Dao<User, Integer> userDao = null;
    private Dao<PaperInfo, Integer> paperInfoDao = null;
    private Dao<Book, Integer> bookDao = null;
    private Dao<BookshelfDirectory, Integer> bookshelfDirectoryDao = null;
    private Dao<Bookshelf, Integer> bookshelfDao = null;
    private Dao<ScanRecord, Integer> ScanRecordDao = null;


    public NMDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
        try {
            DBVerManager dbVerManager = new DBVerManager();
            dbVerManager.setVerPackageName(this.packageName);
            // For version 4 this resolves to "com.mivetia.bratania.core.db.v4.DBVer"; a missing class
            // throws ClassNotFoundException and the creation fails.
            String verClassName = this.packageName + ".v" + DATABASE_VERSION + ".DBVer";
            LogUtil.info("Create database " + verClassName);
            Class<?> verClass = Class.forName(verClassName);
            LogUtil.info("Create database 22 " + verClass.getName());
            // newInstance needs a public no-argument constructor, and the loaded class must extend
            // BaseDBVer or the cast fails.
            BaseDBVer ver = (BaseDBVer) verClass.newInstance();
            LogUtil.info("Create database 33 " + ver);
            ClassLoader classLoader = ver.getClass().getClassLoader();
            LogUtil.info("Create database 44 " + classLoader);
            // The create.sql URL is only logged here; a logged null shows the script is not on the
            // class path, and creation would then fail inside the version object.
            if (classLoader != null) {
                LogUtil.info("Create database 66 "
                        + classLoader.getResource("main/java/com/mivetia/bratania/core/db/v" + DATABASE_VERSION + "/create.sql"));
            }
            // The version object receives the raw SQLiteDatabase, not the ORMLite
            // connectionSource.
            ver.create(sqLiteDatabase);
        } catch (Exception e) {
            LogUtil.error("Can't create database " + DATABASE_VERSION, e);
            // onCreate cannot throw checked exceptions, so any failure is rethrown unchecked and
            // the database does not open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            DBVerManager dbVerManager = new DBVerManager();
            dbVerManager.setVerPackageName(this.packageName);
            // How the steps between oldVersion and newVersion are run is decided by DBVerManager,
            // which finds version classes through the package name set above.
            dbVerManager.upgradeDB(sqLiteDatabase, oldVersion, newVersion);
            LogUtil.info("upgrade database " + oldVersion + " to " + newVersion);
        } catch (Exception e) {
            LogUtil.error("Can't upgrade database " + oldVersion + " to "
                    + newVersion, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Each getter calls getDao only the first time it is used on a helper instance and then
     * returns the same Dao; the other five getters follow the same pattern.
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        if (this.userDao == null) {
            this.userDao = getDao(User.class);
        }
        return this.userDao;
    }

    public Dao<PaperInfo, Integer> getPaperInfoDao() throws SQLException {
        if (this.paperInfoDao == null) {
            this.paperInfoDao = getDao(PaperInfo.class);
        }
        return this.paperInfoDao;
    }

    public Dao<Book, Integer> getBookDao() throws SQLException {
        if (this.bookDao == null) {
            this.bookDao = getDao(Book.class);
        }
        return this.bookDao;
    }

    public Dao<BookshelfDirectory, Integer> getBookshelfDirectoryDao() throws SQLException {
        if (this.bookshelfDirectoryDao == null) {
            this.bookshelfDirectoryDao = getDao(BookshelfDirectory.class);
        }
        return this.bookshelfDirectoryDao;
    }

    public Dao<Bookshelf, Integer> getBookshelfDao() throws SQLException {
        if (this.bookshelfDao == null) {
            this.bookshelfDao = getDao(Bookshelf.class);
        }
        return this.bookshelfDao;
    }

    public Dao<ScanRecord, Integer> getScanRecordDao() throws SQLException {
        if (this.ScanRecordDao == null) {
            this.ScanRecordDao = getDao(ScanRecord.class);
        }
        return this.ScanRecordDao;
    }


}
