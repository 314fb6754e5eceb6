/*
 * Defines version 1 of a small test schema by creating a note table with id and text columns; its
 * upgrade step does nothing.
 */
package com.bratania.android.db.testver.v1;

import android.database.sqlite.SQLiteDatabase;

import com.bratania.android.db.BaseDBVer;

/** Version 1 of the test schema: note(id, text). */
public class DBVer extends BaseDBVer {

    @Override
    protected void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY, text TEXT)");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    }
}
