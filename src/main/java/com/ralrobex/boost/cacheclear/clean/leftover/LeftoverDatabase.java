/*
 * Maps between app package names and leftover file-path ids in the SQLite file at filePathDbPath.
 * The belongTo table links filePathId_ to pkgNameId_, and the pkgName table stores package names
 * encrypted through CipherUtil. getPkgNamesByFilePathId goes from a path id to decrypted names.
 * getFilePathIdsByPkgName encrypts a name, finds its _id and then collects the linked path ids.
 * Every query catches its errors, prints them and returns what it has, -1, or null.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.util.CloseUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.clean.encrypt.CipherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LeftoverPaths only to read filePathDbPath without qualifying it.
 */
public class LeftoverDatabase implements LeftoverPaths {
    public static final String TAG = LeftoverPaths.class.getSimpleName();
    public static int dbVersion = 2;

    private static LeftoverDatabase instance;

    private LeftoverDatabase(Context context) {

    }

    public static LeftoverDatabase getInstance(Context context) {
        if (instance == null)
            instance = new LeftoverDatabase(context);
        return instance;
    }

    public SQLiteDatabase openDatabase() {
        // Creates the file when it is missing; the caller owns the returned handle and must close
        // it.
        return SQLiteDatabase.openOrCreateDatabase(filePathDbPath, null);
    }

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

    /**
     * Example: if the name is not found, queryPkgNameId returns -1, and the belongTo query then
     * runs with pkgNameId_ = -1, returning only rows stored with that value.
     */
    public static List<Integer> getFilePathIdsByPkgName(SQLiteDatabase db, String pkgName) {
        int pkgNameId = queryPkgNameId(db, pkgName);
        return queryFilePathIds(db, pkgNameId);
    }

    private static int queryPkgNameId(SQLiteDatabase db, String pkgName) {
        Cursor cursor = null;
        int id = -1;
        try {
            // Names are stored encrypted, so the lookup encrypts the input and compares the result
            // with the stored text. It matches only if encrypting the same name gives the same
            // output each time. If encryption throws, the plain name is compared instead.
            String encryptedPkgName = CipherUtil.encrypt(pkgName);
            String sql = String.format("select %1s from %2s where %3s = ?", "_id", "pkgName", "_pkgName");
            // The name is passed as a bound argument instead of being formatted into the SQL,
            // unlike the integer queries.
            cursor = db.rawQuery(sql, new String[]{encryptedPkgName});
            // Only the first matching row is used; id stays -1 when nothing matches or the query
            // fails.
            if (cursor.moveToNext()) {
                id = getColumnInt(cursor, "_id");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeCursor(cursor);
        }
        return id;
    }

    private static List<Integer> queryPkgNameIds(SQLiteDatabase db, int idValue) {
        Cursor cursor = null;
        List<Integer> pkgNameIds = new ArrayList<>();
        try {
            String sql = String.format("select * from %1s where %2s = %3d", "belongTo", "filePathId_", idValue);
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext())
                pkgNameIds.add(getColumnInt(cursor, "pkgNameId_"));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeCursor(cursor);
        }
        return pkgNameIds;
    }

    private static List<Integer> queryFilePathIds(SQLiteDatabase db, int idValue) {
        Cursor cursor = null;
        List<Integer> filePathIds = new ArrayList<>();
        try {
            // Works in the opposite direction to queryPkgNameIds: same belongTo table, filtered on
            // pkgNameId_, reading filePathId_.
            String sql = String.format("select * from %1s where %2s = %3d", "belongTo", "pkgNameId_", idValue);
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext())
                filePathIds.add(getColumnInt(cursor, "filePathId_"));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeCursor(cursor);
        }
        return filePathIds;
    }

    private static String queryPkgName(SQLiteDatabase db, int idValue) {
        Cursor cursor = null;
        try {
            String pkgName = null;
            // Returns null when no row has this _id or the query throws; getPkgNamesByFilePathId
            // drops nulls and empty names.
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
        return null;
    }

    public static String getColumnString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * If decryption throws, CipherUtil returns the stored text unchanged.
     */
    public static String getDecryptedString(Cursor cursor, String column) {
        return CipherUtil.decrypt(getColumnString(cursor, column));
    }

    public static int getColumnInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
