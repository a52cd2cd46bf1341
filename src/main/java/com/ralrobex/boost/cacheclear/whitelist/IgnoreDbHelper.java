/*
 * Stores whitelisted paths in one SQLite table, one row per path with a description and an integer
 * category, behind a single shared helper instance. Each query, insert or delete opens the
 * database, does its work inside a block locked on that instance, and closes the database in a
 * finally block. Failures are printed, so a query returns the rows read so far and a failed write
 * is skipped. getDefaultIgnorePaths builds on the stored paths by adding a fixed set of storage
 * locations and name fragments. A version change drops the table and rebuilds it empty.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import base.util.AppSettings;
import base.util.CloseUtils;
import base.util.storage.ScanType;
import com.ralrobex.boost.cacheclear.command.AppCacheCleaner;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;

public class IgnoreDbHelper extends SQLiteOpenHelper {

    private static final String TAG = IgnoreDbHelper.class.getSimpleName();
    private static final String TABLE_NAME = "ignoreTable";
    private static final String COLUMN_P = "path";
    private static final String COLUMN_DESC = "describe";
    private static final String COLUMN_CATE = "category";

    private static final String DB_NAME = "ignore.db";
    private static final int DB_VERSION = 1;

    /**
     * The path column is the primary key, so each path is stored at most once; category is kept as
     * an integer.
     */
    private static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %1$s ("
                    + "%2$s TEXT PRIMARY KEY, %3$s TEXT, %4$s INTEGER);", TABLE_NAME,
            COLUMN_P, COLUMN_DESC, COLUMN_CATE);

    private static final String DROP_TABLE_SQL = String.format("DROP TABLE IF EXISTS %1$s", TABLE_NAME);

    /**
     * Created by the first getInstance call; its monitor serializes the query, insert and delete
     * methods.
     */
    private static IgnoreDbHelper instance;

    private Context context;

    private IgnoreDbHelper(final Context context) {
        // The helper opens with the application context. The field keeps the same application
        // context, which getContext returns.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        this.context = context.getApplicationContext();
    }

    /**
     * The application context from the first call is kept; later contexts are ignored.
     */
    public static IgnoreDbHelper getInstance(final Context c) {
        if (instance == null) {
            instance = new IgnoreDbHelper(c);
        }
        return instance;
    }

    /**
     * Returns only the path column of every row; if reading fails part way, the paths collected
     * before the failure are returned.
     */
    public List<String> queryIgnorePaths() {
        synchronized (instance) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            List<String> results = new ArrayList<String>();

            try {
                database = getReadableDatabase();
                cursor = database.query(TABLE_NAME, new String[] {COLUMN_P}, null,
                        null, null, null, null);
                while (cursor.moveToNext()) {
                    results.add(cursor.getString(0));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // These closes run even after an exception, so a failed query still releases the
                // cursor and the database.
                CloseUtils.closeCursor(cursor);
                CloseUtils.closeDatabase(database);
            }
            return results;
        }
    }

    /**
     * Same walk as queryIgnorePaths, but each row becomes a ContentValues keyed by the column
     * names path, describe and category, which LoadItemsTask reads back by those exact keys.
     */
    public List<ContentValues> queryIgnoreItems() {
        synchronized (instance) {
            SQLiteDatabase database = null;
            List<ContentValues> results = new ArrayList<ContentValues>();
            Cursor cursor = null;

            try {
                database = getReadableDatabase();
                cursor = database.query(TABLE_NAME, new String[] {COLUMN_P,
                        COLUMN_DESC, COLUMN_CATE}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    final ContentValues values = new ContentValues();
                    values.put(COLUMN_P, cursor.getString(0));
                    values.put(COLUMN_DESC, cursor.getString(1));
                    values.put(COLUMN_CATE, cursor.getInt(2));
                    results.add(values);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                CloseUtils.closeCursor(cursor);
                CloseUtils.closeDatabase(database);
            }
            return results;
        }
    }

    /**
     * Deletes the row whose path matches the argument exactly; an unknown path deletes nothing and
     * raises no error.
     */
    public void removeIgnorePath(final String path) {
        synchronized (instance) {
            SQLiteDatabase database = null;
            try {
                database = getWritableDatabase();
                database.delete(TABLE_NAME, COLUMN_P + "=?", new String[] {path});
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                CloseUtils.closeDatabase(database);
            }
        }
    }

    /**
     * Because path is the primary key, adding a path that is already stored makes the insert fail.
     * SQLiteDatabase.insert reports this by returning -1 rather than throwing, so the first
     * description and category are kept.
     */
    public void addIgnoreItem(final String path, final String describe, final int category) {
        SQLiteDatabase database = null;
        synchronized (instance) {
            try {
                database = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_P, path);
                values.put(COLUMN_DESC, describe);
                values.put(COLUMN_CATE, category);
                database.insert(TABLE_NAME, null, values);
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                CloseUtils.closeDatabase(database);
            }
        }

    }

    /**
     * Starts from the stored whitelist, so user entries come first and the fixed defaults follow;
     * each call builds a fresh list, which holds duplicates when a stored path equals a default.
     */
    public List<String> getDefaultIgnorePaths() {
        List<String> defaultIgnorePaths = queryIgnorePaths();
        // List.remove(Object) drops only the first entry equal to the storage root itself;
        // subpaths under the root are kept.
        defaultIgnorePaths.remove(ScanType.ROOT_PATH);
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/SwiftCleaner");
        defaultIgnorePaths.add(AppSettings.getSdcardPath(getContext()) + "/SwiftCleaner");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/document_cache");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/Android/obb");
        defaultIgnorePaths.add(com.b.a.a.a.a(getContext()).getAbsolutePath());
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/.vkontakte");
        defaultIgnorePaths.add(RecycleFiles.RECYCLE_DIR);

        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/Android/data/com.augmentra.viewranger.android");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/Android/data/co.mydressing.app");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/Android/data/net.zedge.android/cache");
        defaultIgnorePaths.add(AppCacheCleaner.ANDROID_DATA_PATH);
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/WhatsApp/.shared");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/viber/media/.thumbnails");

        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/temp");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/Android/data/com.gameloft.android.ANMP.GloftM5HM/cache");
        defaultIgnorePaths.add(ScanType.ROOT_PATH + "/games/com.mojang/minecraftWorlds");
        // These entries are bare fragments, not paths under the storage root.
        defaultIgnorePaths.add(".mp3");
        defaultIgnorePaths.add("template");
        defaultIgnorePaths.add(".nomedia");
        defaultIgnorePaths.add("com.spotify");
        defaultIgnorePaths.add("com.google");
        defaultIgnorePaths.add("logo");
        return defaultIgnorePaths;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Dropping and recreating the table on a version change discards every stored whitelist entry.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_TABLE_SQL);
        db.execSQL(CREATE_TABLE_SQL);
    }

}
