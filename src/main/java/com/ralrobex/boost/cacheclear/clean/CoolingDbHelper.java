/*
 * Opens the SQLite file process_cooling.db at version 1 and, on first creation, builds table
 * cooling_time; ProcessCoolingDao opens it writable and reads and writes that table by its literal
 * name.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoolingDbHelper extends SQLiteOpenHelper {
   public static final String HEAT_DB_NAME = "process_cooling.db";
   private static final int DATABASE_VERSION = 1;
   private static final String TABLE_NAME = "cooling_time";

   public CoolingDbHelper(Context context) {
      super(context, HEAT_DB_NAME, null, DATABASE_VERSION);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      StringBuffer sql = new StringBuffer();
      // Making pkg the primary key gives one row per package, so a replace on an existing pkg
      // overwrites its time.
      sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
              .append("pkg TEXT PRIMARY KEY,").append("time INTEGER").append(")");

      db.execSQL(sql.toString());
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

   }
}
