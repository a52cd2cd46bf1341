/*
 * Creates db_applock.db at version 1 with the single tb_applock table that AppLockProvider reads
 * and writes.
 */
package com.ralrobex.boost.cacheclear.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 针对应用锁的数据库OpenHelper
 */
public class AppLockOpenHelper extends SQLiteOpenHelper {

	public AppLockOpenHelper(Context context) {
		super(context, "db_applock.db", null, 1);
	}

	public void createTable(SQLiteDatabase db) {
		// Column names here must match the ContentValues keys and cursor lookups in AppLockDao.
		String sql = "CREATE TABLE " + "tb_applock" + "(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + // 默认使用id作为主键，每增加一行记录的时候自动自增
				"appType INTEGER," +
				"lockTime INTEGER," +
				"password TEXT," +
				"pkgName TEXT" +
				");";

		db.execSQL(sql);
	}

	/**
	 * 当数据库文件首次被创建的时候，会自动调用这个函数
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * While the version passed to the superclass stays 1, this is not invoked; raising the version
	 * without adding code here keeps the old schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
