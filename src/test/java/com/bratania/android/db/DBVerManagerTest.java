/*
 * Robolectric tests for versioned creation and upgrade through DBVerManager and for per-class
 * helper handling in MultiOpenHelperManager. Two helper subclasses open the same notes.db at
 * versions 1 and 2, and each hands onCreate and onUpgrade to a DBVerManager that looks for version
 * classes under PACKAGE. The first test writes a row at version 1, then reopens at version 2, sets
 * the tag column and checks that the row survived. The others check that releasing one helper
 * class leaves another open, and that a missing version class fails with the expected message.
 */
package com.bratania.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBVerManagerTest {

    /**
     * Package searched for version classes; the last test shows the lookup name is this package,
     * then .v and the version number, then .DBVer.
     */
    private static final String PACKAGE = "com.bratania.android.db.testver";

    /** Opens "notes.db" at the given version through DBVerManager, as the app's helpers do. */
    abstract static class NotesHelper extends OrmLiteSqliteOpenHelper {
        private final int version;

        NotesHelper(Context context, int version) {
            super(context, "notes.db", null, version);
            this.version = version;
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            try {
                DBVerManager manager = new DBVerManager();
                manager.setVerPackageName(PACKAGE);
                manager.createDB(db, version);
            } catch (DatabaseException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                DBVerManager manager = new DBVerManager();
                manager.setVerPackageName(PACKAGE);
                manager.upgradeDB(db, oldVersion, newVersion);
            } catch (DatabaseException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static class NotesHelperV1 extends NotesHelper {
        public NotesHelperV1(Context context) {
            super(context, 1);
        }
    }

    public static class NotesHelperV2 extends NotesHelper {
        public NotesHelperV2(Context context) {
            super(context, 2);
        }
    }

    @Test
    public void helperCreatesAtV1AndUpgradesToV2KeepingRows() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = MultiOpenHelperManager.getHelper(context, NotesHelperV1.class).getWritableDatabase();
        db.execSQL("INSERT INTO note (id, text) VALUES (?, ?)", new Object[]{1, "first"});
        // The V1 helper is released before V2 opens the same file, so V2's open runs onUpgrade
        // from 1 to 2.
        MultiOpenHelperManager.releaseHelper(NotesHelperV1.class);

        db = MultiOpenHelperManager.getHelper(context, NotesHelperV2.class).getWritableDatabase();
        assertEquals(2, db.getVersion());
        db.execSQL("UPDATE note SET tag = ? WHERE id = ?", new Object[]{"t", 1});
        Cursor cursor = db.rawQuery("SELECT text, tag FROM note", null);
        cursor.moveToFirst();
        assertEquals("first", cursor.getString(0));
        assertEquals("t", cursor.getString(1));
        cursor.close();
        MultiOpenHelperManager.releaseHelper(NotesHelperV2.class);
    }

    @Test
    public void releasingOneHelperLeavesAnotherClassOpen() {
        Context context = RuntimeEnvironment.getApplication();
        MultiOpenHelperManager.getHelper(context, NotesHelperV1.class);
        OrmLiteSqliteOpenHelper other = MultiOpenHelperManager.getHelper(context, NotesHelperV2.class);
        MultiOpenHelperManager.releaseHelper(NotesHelperV1.class);
        assertTrue(other.isOpen());
        MultiOpenHelperManager.releaseHelper(NotesHelperV2.class);
    }

    @Test
    public void createWithoutVersionClassFails() {
        DBVerManager manager = new DBVerManager();
        manager.setVerPackageName(PACKAGE);
        // create(null) gives an in-memory database, which is closed in finally.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            // Version 9 is expected to have no class, so createDB must throw; fail() catches the
            // case where it does not.
            manager.createDB(db, 9);
            fail();
        } catch (DatabaseException e) {
            assertEquals("Can't find db ver class for " + PACKAGE + ".v9.DBVer", e.getMessage());
        } finally {
            db.close();
        }
    }
}
