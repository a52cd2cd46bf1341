/*
 * Defines the notification database's schema and opens it. The notifications table is keyed by the
 * notification key text. muted_app uses an autoincrement _id and allows the same package name more
 * than once. Both tables are created together on first open.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {
	/**
	 * onUpgrade is empty, so raising this number alters no tables.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "notification_db.db";

	public static final String PKG_NAME = "pkg_name";
	public static final String APP_NAME = "app_name";
	public static final String TIME = "time";
	public static final String TICKER = "ticker";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TAG = "tag";
	public static final String NOTIFICATION_KEY = "key";
	public static final String NOTIFICATION_ID = "notification_id";

	public static final String TAB_NOTIFICATIONS = "notifications";
	public static final String TAB_MUTED_APP = "muted_app";
	private SQLiteDatabase database;
	private Context context;

	public NotificationDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public void createNotificationsTable(SQLiteDatabase database) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TAB_NOTIFICATIONS).append("(");
		sb.append(NOTIFICATION_ID).append(" INTEGER,");
		sb.append(PKG_NAME).append(" TEXT,");
		// Because the key column is the primary key, inserting a row whose key already exists
		// fails.
		sb.append(NOTIFICATION_KEY).append(" TEXT PRIMARY KEY,");
		sb.append(APP_NAME).append(" TEXT,");
		sb.append(TAG).append(" TEXT,");
		sb.append(TICKER).append(" TEXT,");
		sb.append(TITLE).append(" TEXT,");
		sb.append(CONTENT).append(" TEXT,");
		sb.append(TIME).append(" INTEGER").append(")");
		database.execSQL(sb.toString());
	}

	public void createMutedAppTable(SQLiteDatabase database) {
		StringBuffer muteTableSql = new StringBuffer();
		muteTableSql.append("CREATE TABLE IF NOT EXISTS ").append(TAB_MUTED_APP).append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		muteTableSql.append(PKG_NAME).append(" TEXT,");
		muteTableSql.append(APP_NAME).append(" TEXT,");
		muteTableSql.append(TIME).append(" INTEGER").append(")");
		database.execSQL(muteTableSql.toString());
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		try {
			database = super.getWritableDatabase();
		} catch (Exception e) {
			context.deleteDatabase(DATABASE_NAME);
			database = super.getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createNotificationsTable(database);
		createMutedAppTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
	}
}
