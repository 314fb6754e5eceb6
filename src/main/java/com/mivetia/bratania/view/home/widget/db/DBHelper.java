/*
 * SQLite helper for a single table of rows holding an auto-increment id, a time text and a wavPath
 * text, stored in one database file at schema version 1. Inserts, deletes, updates, queries and a
 * row count all go through the same open helper. Insert opens a writable connection per call and
 * closes it, while delete and update keep a connection in the db field and reopen it when it is
 * missing or closed.
 */
package com.mivetia.bratania.view.home.widget.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *
 *人员信息表的查询操作
 * **/
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "peihp.db"; // 数据库名字
	private static final String UserInfoTBL_NAME = "UserInfoTb";
	// 创建表
	private static final String CREATE_UserInfoTBL = " create table  "
			+ UserInfoTBL_NAME + "(id integer primary key autoincrement," +
			"time text, " + "wavPath text"+") ";
	/**
	 * Set in onCreate and by delete or update; close() and the reopen checks act only on this
	 * reference.
	 */
	private SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeps the connection passed in on first creation so later delete and update calls can
		// reuse it while it stays open.
		this.db = db;
		db.execSQL(CREATE_UserInfoTBL);
	}

	// 数据库版本升级，现在没有用到
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 关闭帮助器
	public void close() {
		if (db != null) {
			db.close();
		}
	}

	// 插入方法
	public long UserInfo_insert(ContentValues cv) {
		SQLiteDatabase db = this.getWritableDatabase();
		long row = db.insert(UserInfoTBL_NAME, null, cv);
		// Closing here closes the helper's shared connection; delete and update reopen it when
		// their stored db field points at the closed database.
		db.close();
		return row;
	}

	/*
	 * 通过时间查询记录 参数： 时间 返回 Cursor 型的数据
	 */
	public Cursor Time_query(String time) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The returned Cursor stays open; the caller owns it and must close it.
		return db.rawQuery("select *from "+UserInfoTBL_NAME+" where time=?", new String[] { time });
	}
	// 查找方法
	public Cursor UserInfo_query() {
		SQLiteDatabase db = this.getReadableDatabase();
		// All columns and all rows, unordered; the caller closes the Cursor.
		return db.query(UserInfoTBL_NAME, null, null, null, null, null, null);
	}

	// 删除
	public long UserInfo_del(int id) {
		// Reopens when the stored connection is absent or was closed, for example by a prior
		// insert.
		if (db == null || !db.isOpen()) {
			db = this.getWritableDatabase();
		}
		long rows = db.delete(UserInfoTBL_NAME, "id" + "=?",
				new String[] { String.valueOf(id) });
		// Number of rows deleted: 0 when no row has this id, since id is the primary key.
		return rows;
	}

	// 更新
	public long UserInfo_update(int id, ContentValues cv) {
		if (db == null || !db.isOpen()) {
			db = this.getWritableDatabase();
		}
		long rows = db.update(UserInfoTBL_NAME, cv, "id" + "=?",
				new String[] { String.valueOf(id) });
		return rows;
	}

	/*
	 * 查询记录数量
	 * 参数： 无
	 * 返回 数量
     */
	public int getCertCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		// count(id) always yields exactly one row, so moveToFirst succeeds even on an empty table,
		// giving 0.
		Cursor cursor= db.rawQuery("select count(id) from "+UserInfoTBL_NAME,null);
		cursor.moveToFirst();
		int  i=cursor.getInt(0);
		cursor.close();
		return i;
	}
}
