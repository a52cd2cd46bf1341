/*
 * Provides a lazily created single SQLiteOpenHelper for simiar_pic_finger_cache.db, which owns the
 * SimiarPicFinger table. The helper hands out one FingerCacheDao. Its getWritableDatabase returns
 * null instead of throwing, and it rebuilds the file from scratch when opening fails with an
 * SQLException.
 */
package com.ralrobex.boost.cacheclear.e;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrobex.boost.cacheclear.MyApp;

public class PicSimilarFingerDbHelper extends SQLiteOpenHelper {
    /**
     * volatile lets the double-checked null test in getInstance see a fully constructed helper.
     */
    private static volatile PicSimilarFingerDbHelper instance = null;
    private FingerCacheDao fingerDao;

    private PicSimilarFingerDbHelper(Context context) {
        super(context, "simiar_pic_finger_cache.db", null, 1);
    }

    public static PicSimilarFingerDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PicSimilarFingerDbHelper.class) {
                if (instance == null) {
                    // Only the context from the first call is kept; contexts passed in later calls
                    // are ignored.
                    instance = new PicSimilarFingerDbHelper(context);
                }
            }
        }
        return instance;
    }

    private void createTable(SQLiteDatabase db) {
        // FingerCacheDao.loadAll reads columns by index, so it relies on this column order.
        String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS SimiarPicFinger (_id integer primary key autoincrement, media_id integer, last_modified integer, is_simiar integer, file_name text, definition double, finger varchar(255), finger_ave varchar(256))";
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * The version is fixed at 1, so this is not invoked while that stays the same.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {}

    public FingerCacheDao getFingerDao() {
        synchronized (PicSimilarFingerDbHelper.class) {
            // One DAO is made per helper and reused, so every caller of getFingerDao shares its
            // database field.
            if (this.fingerDao == null) {
                synchronized (PicSimilarFingerDbHelper.class) {
                    if (this.fingerDao == null) {
                        this.fingerDao = new FingerCacheDao();
                    }
                }
            }
        }
        return this.fingerDao;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        // Without an application context, nothing is opened and null is returned.
        Context context = MyApp.getAppContext();
        if ((context != null) && (db == null)) {

            try {
                db = super.getWritableDatabase();
            } catch (SQLException localSQLException) {
                // the database file is broken: delete it and create it again
                try {
                    // Deleting the file discards every stored fingerprint before the second
                    // attempt. If that attempt also fails, null is returned.
                    context.deleteDatabase("simiar_pic_finger_cache.db");
                    db = super.getWritableDatabase();
                } catch (SQLException ignored) {
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        }
        return db;
    }
}
