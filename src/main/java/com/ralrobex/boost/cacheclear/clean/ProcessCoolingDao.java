/*
 * Keeps package names with the time each was added, in table cooling_time of the database opened
 * through CoolingDbHelper. One lazily created instance serves all callers, and a single static
 * LOCK guards creation, the enabled flag and every database access. getCoolingProcesses returns
 * names added within the last three hours and deletes older rows as it reads them; while disabled
 * it returns an empty list.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.MyApp;

import java.util.ArrayList;

import swift.android.log.Logger;

/**
 * 内存降温数据库操作类
 */
public class ProcessCoolingDao {
   private static Object LOCK = new Object();

   private static ProcessCoolingDao instance;

   private SQLiteDatabase database;

   private boolean enabled = true;

   private ProcessCoolingDao(Context context) {
      database = new CoolingDbHelper(context.getApplicationContext()).getWritableDatabase();
   }

   /**
    * Creation and return both happen under LOCK, so concurrent first calls build only one
    * instance.
    */
   public static ProcessCoolingDao getInstance() {
      synchronized (LOCK) {
         if (instance == null) {
            instance = new ProcessCoolingDao(MyApp.getInstance());
         }
         return instance;
      }
   }

   public void setEnabled(Boolean enabled) {
      synchronized (LOCK) {
         this.enabled = enabled;
      }
   }

   /**
    * replace inserts a new row or, because pkg is the primary key, overwrites the existing row's
    * time; a -1 result, an empty name, a null database or any exception gives false.
    */
   public boolean insertProcess(String packageName) {
      if (!TextUtils.isEmpty(packageName)) {
         try {
            if (database != null) {
               synchronized (LOCK) {
                  long rst = database.replace("cooling_time", null, buildValues(packageName));
                  if (rst != -1L) {
                     Logger.log("ProcessCoolingDbDao", "insertCoolingProcess: " + packageName);
                     return true;
                  }
               }
            }
         } catch (Exception e) {

         }
      }
      return false;
   }

   public boolean isEnabled() {
      return enabled;
   }

   /**
    * Returns true once the delete call completes, whether or not a row matched; an empty name or a
    * failure gives false.
    */
   public boolean deleteProcess(String packageName) {
      if (!TextUtils.isEmpty(packageName)) {
         try {
            if (database != null) {
               synchronized (LOCK) {
                  try {
                     database.delete("cooling_time", "pkg=?", new String[] {packageName});
                     Logger.log("ProcessCoolingDbDao", "deleteProcess :" + packageName);
                     return true;
                  } catch (Exception e) {
                  }
               }
            }
         } catch (Exception e) {

         }
      }

      return false;
   }

   /**
    * time is the current wall-clock time in milliseconds, the value getCoolingProcesses measures
    * age against.
    */
   protected ContentValues buildValues(String packageName) {
      if (TextUtils.isEmpty(packageName)) {
         return null;
      }

      ContentValues values = new ContentValues();
      values.put("pkg", packageName);
      values.put("time", System.currentTimeMillis());
      return values;
   }

   /**
    * 降温名单里面的3小时内的包名，过期的记录会被删除
    */
   public ArrayList<String> getCoolingProcesses() {
      final ArrayList<String> list = new ArrayList<String>();

      Cursor cursor = null;
      synchronized (LOCK) {
         cursor = database.query("cooling_time", null, null, null, null, null, null);
         if (cursor != null) {
            if (cursor.moveToFirst() && enabled) {
               do {
                  long time = cursor.getLong(cursor.getColumnIndex("time"));
                  String packageName = cursor.getString(cursor.getColumnIndex("pkg"));

                  // Three hours is 10,800,000 ms: a row stored 11,000,000 ms ago is deleted and
                  // left out, while one stored 10,000,000 ms ago is returned.
                  if (System.currentTimeMillis() - time > 1000L * 60 * 60 * 3) {
                     // deleteProcess takes LOCK again; Java monitors are reentrant, so this call
                     // does not block while this thread already holds LOCK.
                     deleteProcess(packageName);
                  } else if (!TextUtils.isEmpty(packageName)) {
                     list.add(packageName);
                  }
               } while (cursor.moveToNext() && enabled);
            } else {
               // With no rows, or while disabled, the cursor is closed here and set to null, so
               // the later close is skipped.
               cursor.close();
               cursor = null;
            }
         }
      }

      if (cursor != null) {
         cursor.close();
      }

      return list;
   }
}
