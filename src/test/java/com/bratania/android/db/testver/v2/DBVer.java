/*
 * Defines version 2 of the test schema: a new database gets note with a tag column, and the
 * upgrade step adds that column to an existing note table.
 */
package com.bratania.android.db.testver.v2;

import android.database.sqlite.SQLiteDatabase;

import com.bratania.android.db.BaseDBVer;

/** Version 2 of the test schema adds note.tag. */
public class DBVer extends BaseDBVer {

    @Override
    protected void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY, text TEXT, tag TEXT)");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("ALTER TABLE note ADD COLUMN tag TEXT");
    }
}
