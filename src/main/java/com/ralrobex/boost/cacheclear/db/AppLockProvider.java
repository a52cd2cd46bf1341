/*
 * Exposes the tables of db_applock.db through a content URI whose last path segment names the
 * table. A writable database is opened once in onCreate and kept for every later call. Inserts
 * into tb_applock and package-keyed deletes from it are mirrored into MonitorImpl before the
 * database is changed.
 */
package com.ralrobex.boost.cacheclear.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;

/**
 * 针对应用锁的ContentProvider，目前主要是对应用锁表(tb_applock)
 */
public class AppLockProvider extends ContentProvider {
	private SQLiteDatabase database;
	private AppLockOpenHelper dbHelper;

	public static Uri buildTableUri(String tableName) {
		return Uri.parse("content://com.ralrobex.boost.cacheclear.applockprovider/" + tableName);
	}

	/**
	 * A URI with an appended row id, such as the one insert returns, yields the id here rather
	 * than a table name.
	 */
	private String getTableName(Uri uri) {
		return uri.getLastPathSegment();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = getTableName(uri);
		// 通知MonitorImpl解除该应用的锁状态
		if (table.equals("tb_applock") && selection.startsWith("pkgName")) {
			// Each selection argument is treated as a package name, and MonitorImpl is updated
			// even if no row matches.
			for (String key : selectionArgs) {
				MonitorImpl.getIns().removeLock(key);
			}
		}
		return database.delete(table, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = getTableName(uri);
		
		Uri result = null;

		// 通知MonitorImpl加入该应用的锁状态
		if (table.equals("tb_applock")) {
			String pkgName = values.getAsString("pkgName");
			// MonitorImpl is told before the insert, so it gains the package even when the insert
			// then fails.
			MonitorImpl.getIns().addLock(pkgName);
		}

		long row;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			row = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} else {
			row = database.insert(table, null, values);
		}
		// Both insert calls return -1 on failure, and in that case null is returned instead of a
		// row URI.
		if (row != -1) {
			result = ContentUris.withAppendedId(uri, row);
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new AppLockOpenHelper(getContext());
		database = dbHelper.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = getTableName(uri);
		// The projection argument is not used, so every column is returned.
		return database.query(table, null, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = getTableName(uri);
		// Updates are not mirrored into MonitorImpl.
		return database.update(table, values, selection, selectionArgs);
	}
}
