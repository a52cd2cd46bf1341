/*
 * Resolves the package names linked to a file-path id from an SQLite file in the app's data
 * folder. getPkgNamesByFilePathId first reads each pkgNameId_ in the belongTo table for the given
 * filePathId_. It then looks up each of those ids in the pkgName table and decrypts the _pkgName
 * column through CipherUtil. Lookups that throw or give no name are dropped, so the result can be
 * shorter than the number of links. The query methods are static and work on a database the caller
 * has opened; the instance only supplies openDatabase.
 */
package com.ralrobex.boost.cacheclear.clean.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import base.util.CloseUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.clean.encrypt.CipherUtil;

import java.util.ArrayList;
import java.util.List;

public class CleanDbHelper {
    public static final String TAG = CleanDbHelper.class.getSimpleName();
    public static int dbVersion = 1;
    public static String dbName = "cleandb.db";
    /**
     * The database file is dbPath + dbName, which is cleandb.db inside the app's folder under the
     * device data directory.
     */
    public static String dbPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.ralrobex.boost.cacheclear/";

    private static CleanDbHelper instance;

    private CleanDbHelper(Context context) {
    }

    /**
     * The first call creates the instance and later calls return that same object; the context
     * argument is not kept.
     */
    public static CleanDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new CleanDbHelper(context);
        return instance;
    }

    /**
     * Creates an empty database when the file does not exist yet; the caller owns the returned
     * handle and must close it.
     */
    public SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openOrCreateDatabase(dbPath + dbName, null);
    }

    /**
     * Two-step lookup, one query for the ids and then one query per id. Example: if filePathId 7
     * is linked to ids 3 and 9, the result holds up to two names, in the order the cursor returned
     * the links.
     */
    public static List<String> getPkgNamesByFilePathId(SQLiteDatabase db, int filePathId) {
        List<String> pkgNames = new ArrayList<>();
        List<Integer> pkgNameIds = queryPkgNameIds(db, filePathId);

        for (int i = 0; i < pkgNameIds.size(); i++) {
            String pkgName = queryPkgName(db, pkgNameIds.get(i));
            if (!TextUtils.isEmpty(pkgName)) {
                pkgNames.add(pkgName);
            }
        }
        DebugLog.logInfo(TAG, "DB3::filePathIdToPkgNames " + filePathId + ", " + pkgNames.size());
        return pkgNames;
    }

    private static List<Integer> queryPkgNameIds(SQLiteDatabase db, int idValue) {
        Cursor cursor = null;
        List<Integer> pkgNameIds = new ArrayList<>();
        try {
            // idValue is an int formatted with %d, so it goes into the SQL as a plain number; the
            // table and column names are fixed.
            String sql = String.format("select * from %1s where %2s = %3d", "belongTo", "filePathId_", idValue);
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext())
                pkgNameIds.add(getColumnInt(cursor, "pkgNameId_"));
        } catch (Throwable e) {
            // Any error is printed and the ids read so far are returned, so the list can be
            // partial.
            e.printStackTrace();
        } finally {
            // Closes the cursor whether or not the query threw.
            CloseUtils.closeCursor(cursor);
        }
        return pkgNameIds;
    }

    private static String queryPkgName(SQLiteDatabase db, int idValue) {
        Cursor cursor = null;
        try {
            String pkgName = null;
            // Only the first row is read, so any further rows with the same _id are ignored.
            String sql = String.format("select distinct * from %1s where %2s = %3d", "pkgName", "_id", idValue);
            cursor = db.rawQuery(sql, null);

            if (cursor.moveToNext()) {
                pkgName = getDecryptedString(cursor, "_pkgName");
            }
            return pkgName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeCursor(cursor);
        }
        // Reached only after an exception; the null is then skipped by getPkgNamesByFilePathId.
        return null;
    }

    public static String getColumnString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * If decryption throws, CipherUtil returns the stored column text unchanged.
     */
    public static String getDecryptedString(Cursor cursor, String column) {
        return CipherUtil.decrypt(getColumnString(cursor, column));
    }

    public static int getColumnInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
