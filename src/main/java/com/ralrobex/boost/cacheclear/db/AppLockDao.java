/*
 * Reads and writes app-lock rows through the AppLockProvider content URI for tb_applock rather
 * than opening the database directly. Because of this, each insert and each package-keyed delete
 * also reaches the provider's MonitorImpl updates. Every public method is synchronized on the DAO
 * instance, and addLock first calls hasLock so that one instance does not insert a second row for
 * a package it already holds.
 */
package com.ralrobex.boost.cacheclear.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用锁表(tb_applock)的工具类
 */

public class AppLockDao {
    /**
     * Obtained from the constructor's context and used for every query, insert and delete.
     */
    private ContentResolver resolver;

    /**
     * 初始化解析器
     */
    public AppLockDao(Context context) {
        if (resolver == null) {
            resolver = context.getContentResolver();
        }
    }

    /**
     * 读取一条锁记录信息
     */
    private synchronized void readRecord(Cursor cursor, AppInfo lockInfo) {
        // A column missing from the cursor leaves the matching AppInfo field at whatever value it
        // already had.
        int colId;
        colId = cursor.getColumnIndex("appType");
        if (colId != -1) lockInfo.appType = cursor.getInt(colId);

        colId = cursor.getColumnIndex("lockTime");
        if (colId != -1) lockInfo.lockTime = cursor.getLong(colId);

        colId = cursor.getColumnIndex("password");
        if (colId != -1) lockInfo.password = cursor.getString(colId);

        colId = cursor.getColumnIndex("pkgName");
        if (colId != -1) lockInfo.packageName = cursor.getString(colId);
    }

    /**
     * 判断某个包名是否已经存在
     */
    private synchronized boolean hasLock(String pkgName) {
        //查询tb_applock表，并指定查询pkgName = ?指定的包名
        Uri uri = AppLockProvider.buildTableUri("tb_applock");
        Cursor cursor = resolver.query(uri, null, "pkgName = ?", new String[]{pkgName}, null);
        if (cursor != null) { // 锁的内容不为空
            boolean next = cursor.moveToNext();
            // A single row is enough to report the package as locked, and the cursor is closed on
            // both paths.
            if (next) { // 即使遍历了多条查询的结果，判断是否含有至少一条就行
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * 从锁表去除一个应用锁项
     */
    public synchronized int removeLock(String pkg_name) {
        //删除tb_applock表中该包名的记录
        Uri uri = AppLockProvider.buildTableUri("tb_applock");
        // Returns the number of rows deleted, or 0 if the package had no lock. The provider also
        // clears the package in MonitorImpl because this selection starts with pkgName.
        return resolver.delete(uri, "pkgName = ?", new String[]{pkg_name});
    }

    /**
     * 向锁表增加一个应用锁项
     */
    public synchronized Uri addLock(AppInfo lockInfo) {
        //如果包存在，就不添加
        if (hasLock(lockInfo.packageName)) return null;
        //把应用的锁信息封装到ContentValues
        ContentValues values = new ContentValues();
        // An already locked package makes addLock return null before this point. Otherwise the
        // four fields map one-to-one to tb_applock columns, and _id is assigned by the database.
        values.put("appType", lockInfo.appType);
        values.put("lockTime", lockInfo.lockTime);
        values.put("password", lockInfo.password);
        values.put("pkgName", lockInfo.packageName);
        //返回新记录的Uri
        Uri uri = AppLockProvider.buildTableUri("tb_applock");
        // The provider returns the new row's URI with its id appended, or null if the insert
        // failed.
        return resolver.insert(uri, values);
    }

    /**
     * 查询所有锁信息
     */
    public synchronized List<AppInfo> queryAllLocks() {
        Uri uri = AppLockProvider.buildTableUri("tb_applock");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        List<AppInfo> list = new ArrayList<AppInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppInfo appInfo = new AppInfo();
                // Each row becomes a fresh AppInfo, so fields for absent columns keep AppInfo's
                // defaults.
                readRecord(cursor, appInfo);
                list.add(appInfo);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取上锁的应用包名列表
     */
    public synchronized List<String> queryLockedPackages() {
        Uri uri = AppLockProvider.buildTableUri("tb_applock");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        List<String> list = new ArrayList<String>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String pkgName = "";
                int colId;
                colId = cursor.getColumnIndex("pkgName");
                if (colId != -1) pkgName = cursor.getString(colId);
                // Empty or missing names are skipped, and a name already in the list is not added
                // again, so two rows for one package yield one entry. list.contains makes this
                // quadratic in the row count.
                if (!TextUtils.isEmpty(pkgName) && !list.contains(pkgName)) list.add(pkgName);
            }
            cursor.close();
        }
        return list;
    }
}
