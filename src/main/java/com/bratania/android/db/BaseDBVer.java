package com.bratania.android.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库维护基类用以操作数据库与升级 <br/>
 * 维护其实现可以使用PureSQL进行数据操作也可以使用ORM<br/>
 * OrmLite 可以使用http://www.ormlite.com/
 */
public abstract class BaseDBVer {

	/**
	 * These public entry points only forward to the hooks, so a DatabaseException thrown by
	 * onCreate reaches the caller unchanged.
	 */
	public void create(SQLiteDatabase db) throws DatabaseException {
		onCreate(db);
	}

	/**
	 * oldVer and newVer pass straight through, so onUpgrade must apply every step after oldVer
	 * itself, as the cumulative example below shows.
	 */
	public void upgrade(SQLiteDatabase db, int oldVer, int newVer) throws DatabaseException {
		onUpgrade(db, oldVer, newVer);
	}

	/**
	 * 版本创建
	 *
	 * @param db 被操作的数据库
	 */
	protected abstract void onCreate(SQLiteDatabase db) throws DatabaseException;

	/**
	 * 版本升级<br/>
	 * <strong>注意</strong><br/>
	 * 升级只处理在新版本中新增部分的内容,之前实现的不需要考虑<br/>
	 * <br/>
	 *
	 * <pre>
	 * public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer)
	 * {
	 *     if (oldVer <= 1)
	 *     {
	 * 		//第一版没有修改
	 *     }
	 *     if (oldVer <= 2)
	 *     {
	 * 		//upgrade to 2.1
	 *     }
	 * 	...
	 *     if (oldVer <= 3)
	 *     {
	 * 		//upgrade to 2.x
	 *     }
	 * }
	 * </pre>
	 *
	 * @param db 被操作的数据库
	 */
	protected abstract void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) throws DatabaseException;
}
