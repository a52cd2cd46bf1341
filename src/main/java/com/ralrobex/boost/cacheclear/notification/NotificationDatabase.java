/*
 * Gives process-wide access to the notifications and muted-app SQLite tables. One instance opens
 * the database and starts a LooperThread. Writes to the notifications table are posted as messages
 * to that thread's DatabaseHandler, while reads and muted-app writes run directly on the caller's
 * thread. A single static lock guards both creation of the instance and each database call, so
 * queued writes and direct calls use the connection one at a time. Callers that enqueue block
 * until the looper thread has published its handler.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.text.TextUtils;

import base.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationDatabase {
    /**
     * close resets this to null, so the next getInstance builds a fresh connection and handler
     * thread.
     */
    private static NotificationDatabase instance = null;

    private SQLiteDatabase database;

    /**
     * getInstance and the data methods share this one lock, so instance creation and table access
     * are serialised together.
     */
    private static Object lock = new Object();

    /**
     * LooperThread sets this from its own thread; it stays null until that thread has prepared its
     * looper.
     */
    DatabaseHandler handler;

    private NotificationDatabase(Context context) {
        // The thread starts before the database is opened, so the handler may appear before or
        // after the constructor returns; the enqueue methods wait for it either way.
        startHandlerThread();
        // If opening fails, the helper's getWritableDatabase deletes the file and opens it again.
        NotificationDbHelper helper = new NotificationDbHelper(context.getApplicationContext());
        database = helper.getWritableDatabase();
    }

    public static NotificationDatabase getInstance(Context context) {
        synchronized (lock) {
            if (null == instance) {
                instance = new NotificationDatabase(context);
            }
            return instance;
        }
    }

    /**
     * Returns true only when exactly one row was deleted. Deleting by a package that matches three
     * rows removes all three but returns false. A swallowed exception also gives false.
     */
    final boolean deleteByColumn(String tab, String column, String value) {
        boolean result = false;
        synchronized (lock) {
            String whereClause = column + "=?";
            String[] whereArgs = new String[]{value};

            try {
                int count = database.delete(tab, whereClause, whereArgs);
                if (1 == count) {
                    result = true;
                }
            } catch (Exception e) {
            }
            return result;
        }
    }

    /**
     * Removes every row but keeps the table. A null database or an SQL error leaves the table as
     * it was and reports nothing.
     */
    final void clearTable(String table) {
        synchronized (lock) {
            try {
                if (database != null) {
                    String sql = "delete from " + table;
                    database.execSQL(sql);
                }
            } catch (Exception e) {
            }
        }
    }

    private void startHandlerThread() {
        new LooperThread(this).start();
    }

    public void requestClear() {
        // Sleeps in 50 ms steps until the looper thread has set the handler; an interrupt is
        // swallowed and the wait goes on.
        while (null == handler) {
            try {
                // 等待looper创建完毕
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        // Code 3 makes DatabaseHandler empty the notifications table on the looper thread, after
        // any messages queued earlier.
        Message clearMessage = handler.obtainMessage();
        clearMessage.what = 3;
        handler.sendMessage(clearMessage);
    }

    /**
     * Each app that is not protected, not a system app and not a clock or calendar app is stored
     * as muted. The package name goes in content and the activity class name in title;
     * toContentValues maps these to pkg_name and app_name. Existing rows are not checked, so a
     * package passed twice gets two rows.
     */
    public void muteNewApps(Context context, List<ResolveInfo> apps) {
        for (Iterator<ResolveInfo> iterator = apps.iterator(); iterator.hasNext(); ) {
            ResolveInfo info = iterator.next();
            if (!InstalledAppManager.protectedPackages.contains(info.activityInfo.packageName)
                    && !AppUtils.isSystemApp(context, info.activityInfo.packageName)
                    && !InstalledAppManager.getInstance(context).isClockOrCalendar(info.activityInfo.packageName)) {

                NotificationItem item = new NotificationItem();
                item.setSelected(true);
                item.setContent(info.activityInfo.packageName);
                item.setTitle(info.activityInfo.name);

                insertMutedApp(item);
            }
        }
    }

    public void enqueueSave(NotificationBean bean) {
        while (null == handler) {
            try {
                // 等待looper创建完毕
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        // Code 1 inserts the bean on the looper thread, and the caller gets no result. A bean
        // whose key is already stored is rejected by the primary key.
        Message saveMessage = handler.obtainMessage();
        saveMessage.what = 1;
        saveMessage.obj = bean;
        handler.sendMessage(saveMessage);
    }

    public void enqueueRemoveByKey(String key) {
        while (null == handler) {
            try {
                // 等待looper创建完毕
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        // Code 2 deletes the row with this key; the handler discards deleteByColumn's result.
        Message deleteByKeyMessage = handler.obtainMessage();
        deleteByKeyMessage.what = 2;
        deleteByKeyMessage.obj = key;
        handler.sendMessage(deleteByKeyMessage);
    }

    public boolean insertMutedApp(NotificationItem item) {
        boolean result = false;
        try {
            // A null item or database returns false without touching the table; insert reports
            // failure as -1.
            if ((null != item) && (null != database)) {
                synchronized (lock) {
                    long rowId = database.insert(NotificationDbHelper.TAB_MUTED_APP, null, toContentValues(item));
                    if (rowId != -1) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The stored time is the moment of conversion, not a time held by the item. A null item gives
     * null.
     */
    protected ContentValues toContentValues(NotificationItem item) {
        ContentValues values = null;
        if (null != item) {
            values = new ContentValues();
            values.put(NotificationDbHelper.PKG_NAME, item.getContent());
            values.put(NotificationDbHelper.APP_NAME, item.getTitle());
            values.put(NotificationDbHelper.TIME, System.currentTimeMillis());
        }
        return values;
    }

    public ArrayList<NotificationBean> getAllNotifications() {
        // 创建返回对象
        ArrayList<NotificationBean> list = new ArrayList<NotificationBean>();
        Cursor cursor = null;
        try {
            synchronized (lock) {
                // Reads all columns with no defined order and drops rows with an empty package. An
                // exception ends the scan and returns the rows collected so far, so the result is
                // never null.
                cursor = database.query(NotificationDbHelper.TAB_NOTIFICATIONS, null, null, null, null, null, null);
                if ((null != cursor) && cursor.moveToFirst()) {
                    do {
                        NotificationBean bean = new NotificationBean();
                        int id = cursor.getInt(cursor.getColumnIndex(NotificationDbHelper.NOTIFICATION_ID));
                        long time = cursor.getLong(cursor.getColumnIndex(NotificationDbHelper.TIME));
                        String pkg = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.PKG_NAME));
                        String tag = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.TAG));
                        String ticker = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.TICKER));
                        String title = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.TITLE));
                        String content = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.CONTENT));
                        String key = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.NOTIFICATION_KEY));

                        bean.setId(id);
                        bean.setKey(key);
                        bean.setPkg(pkg);
                        bean.setTicker(ticker);
                        bean.setTitle(title);
                        bean.setPostTime(time);
                        bean.setTag(tag);
                        bean.setContent(content);

                        if (!TextUtils.isEmpty(pkg)) {
                            list.add(bean);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Runs on the looper thread for message code 1. The key column is the table's primary key, so
     * a second bean with the same key fails and this returns false. app_name is not written and
     * stays null.
     */
    public boolean insertNotification(NotificationBean bean) {
        boolean result = false;
        if (null != bean) {
            ContentValues values = new ContentValues();
            values.put(NotificationDbHelper.NOTIFICATION_ID, bean.getId());
            values.put(NotificationDbHelper.NOTIFICATION_KEY, bean.getKey());
            values.put(NotificationDbHelper.PKG_NAME, bean.getPkg());
            values.put(NotificationDbHelper.TICKER, bean.getTicker());
            values.put(NotificationDbHelper.TITLE, bean.getTitle());
            values.put(NotificationDbHelper.CONTENT, bean.getContent());
            values.put(NotificationDbHelper.TAG, bean.getTag());
            values.put(NotificationDbHelper.TIME, bean.getPostTime());

            synchronized (lock) {
                long rowId = database.insert(NotificationDbHelper.TAB_NOTIFICATIONS, null, values);
                result = rowId != -1;
            }
        }
        return result;
    }

    /**
     * Returns true whenever the delete ran, whether or not a row matched. An empty package or a
     * missing database gives false.
     */
    public boolean deleteMutedApp(String pkg) {
        boolean result = false;
        if (!TextUtils.isEmpty(pkg) && (null != database)) {
            try {
                synchronized (lock) {
                    String whereClause = NotificationDbHelper.PKG_NAME + "=?";
                    String[] whereArgs = new String[]{pkg};

                    database.delete(NotificationDbHelper.TAB_MUTED_APP, whereClause, whereArgs);
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Unlike getAllNotifications, this returns null rather than an empty list when the table has
     * no rows or the query fails, so callers must check for null.
     */
    public ArrayList<String> getMutedPackages() {
        ArrayList<String> result = null;
        Cursor cursor = null;

        try {
            synchronized (lock) {
                cursor = database.query(NotificationDbHelper.TAB_MUTED_APP, new String[]{NotificationDbHelper.PKG_NAME},
                        null, null, null, null, null);
                if ((null != cursor) && cursor.moveToFirst()) {
                    result = new ArrayList<String>();
                    do {
                        String pkg = cursor.getString(cursor.getColumnIndex(NotificationDbHelper.PKG_NAME));
                        if (!TextUtils.isEmpty(pkg)) {
                            result.add(pkg);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * instance is cleared only when the connection was open, so a second close changes nothing.
     * The next getInstance then opens a new connection and starts another handler thread.
     */
    public void close() {
        synchronized (lock) {
            if ((database != null) && (database.isOpen())) {
                database.close();
                instance = null;
            }
        }
    }
}
