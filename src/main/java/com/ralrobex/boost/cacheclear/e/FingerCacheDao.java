/*
 * Loads, inserts and deletes image fingerprint rows in the SimiarPicFinger table. The writable
 * database comes from PicSimilarFingerDbHelper on first use and is reused until close. All four
 * operations synchronize on one static lock, so calls from any instances run one at a time. Every
 * failure is swallowed: loadAll then returns what it had read, and the write methods roll back any
 * transaction they had begun.
 */
package com.ralrobex.boost.cacheclear.e;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.boost.cacheclear.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FingerCacheDao {
    /**
     * Null until the first operation and again after close. It stays null if the helper returns
     * null, so each later call tries to open the database again.
     */
    private SQLiteDatabase database;
    /**
     * Static, so one lock is shared by every FingerCacheDao rather than held per instance.
     */
    private   static final   byte[] LOCK  = new byte[0];

    public FingerCacheDao() {}

    public HashMap<String, PicSimilarFingerCache> loadAll() {
        HashMap<String, PicSimilarFingerCache> result = new HashMap<String, PicSimilarFingerCache>();
        synchronized (FingerCacheDao.LOCK) {
            Cursor csr = null;
            try {
                if (this.database == null) {
                    this.database = PicSimilarFingerDbHelper.getInstance(MyApp.getApp()).getWritableDatabase();
                }
                // Columns are read by position, which relies on the CREATE TABLE order in
                // PicSimilarFingerDbHelper. Index 0 is _id, followed by media_id, last_modified,
                // is_simiar, file_name, definition, finger and finger_ave.
                csr = this.database.query("SimiarPicFinger", null, null, null, null, null, "last_modified DESC ");
                PicSimilarFingerCache cache = null;
                while (csr.moveToNext()) {
                    long mediaId = csr.getLong(1);
                    long lastModified = csr.getLong(2);
                    int isSMS = csr.getInt(3);
                    String fileName = csr.getString(4);
                    double score = csr.getDouble(5);
                    String colorFinger = csr.getString(6);
                    String aveFinger = csr.getString(7);
                    // The finger column goes to colorFinger and finger_ave goes to aveFinger,
                    // matching how saveAll writes them.
                    cache = new PicSimilarFingerCache(fileName, colorFinger, aveFinger, score, mediaId, lastModified, isSMS);
                    // Keyed by file name. For duplicate names the first row read is kept, so
                    // with the DESC order the newest last_modified wins.
                    if (!result.containsKey(fileName)) {
                        result.put(fileName, cache);
                    }
                }
            } catch (Exception e) {} finally {
                if (csr != null) {
                    csr.close();
                }
            }
            // If the database could not be opened, the query throws and an empty map is returned.
            // A failure partway through the cursor returns the rows read so far.
            return result;
        }
    }

    public void deleteByFileNames(ArrayList<String> fileNames) {
        // A null or empty list does nothing and does not even open the database.
        if ((fileNames != null) && (fileNames.size() != 0)) {
            synchronized (FingerCacheDao.LOCK) {
                try {
                    if (this.database == null) {
                        this.database = PicSimilarFingerDbHelper.getInstance(MyApp.getApp()).getWritableDatabase();
                    }
                    // All deletes share one transaction, so a failure on any name undoes the
                    // deletes already made for earlier names.
                    this.database.beginTransaction();
                    String fileName;
                    String where;
                    for (int i = 0; i < fileNames.size(); i++) {
                        fileName = (String) fileNames.get(i);
                        // Null or empty names are skipped, and each name removes every row with
                        // that file_name, which may be more than one.
                        if (!TextUtils.isEmpty(fileName)) {
                            where = "file_name = ?";
                            int cnt = this.database.delete("SimiarPicFinger", where, new String[]{fileName});
                            Log.d("Similar delete", fileName + "," + cnt);
                        }
                    }
                    this.database.setTransactionSuccessful();
                } catch (Exception ex) {} finally {
                    if (this.database != null) {
                        this.database.endTransaction();
                    }
                }
            }
        }
    }

    public void saveAll(HashMap<String, PicSimilarFingerCache> shakePic) {
        // Map keys are not used; file_name comes from each cache value.
        if (shakePic != null) {
            synchronized (FingerCacheDao.LOCK) {
                try {
                    if (this.database == null) {
                        this.database = PicSimilarFingerDbHelper.getInstance(MyApp.getApp()).getWritableDatabase();
                    }
                    this.database.beginTransaction();
                    Iterator<Map.Entry<String, PicSimilarFingerCache>> it = shakePic.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, PicSimilarFingerCache> entry = it.next();
                        PicSimilarFingerCache cache = (PicSimilarFingerCache) entry.getValue();
                        // Null values are skipped, and so are entries without a media id (id -1,
                        // as set by the three-argument PicSimilarFingerCache constructor).
                        if ((cache != null) && (cache.id != -1L)) {
                            ContentValues values = new ContentValues();
                            values.put("media_id", Long.valueOf(cache.id));
                            values.put("last_modified", Long.valueOf(cache.lastModified));
                            values.put("is_simiar", Integer.valueOf(cache.isSimilar));
                            values.put("file_name", cache.fileName);
                            values.put("definition", Double.valueOf(cache.definition));
                            values.put("finger", cache.colorFinger);
                            values.put("finger_ave", cache.aveFinger);
                            // This is a plain insert with no uniqueness on file_name, so saving
                            // the same name twice leaves two rows for it.
                            long row = this.database.insert("SimiarPicFinger", null, values);
                            Log.d("Similar Insert", cache.id + "," + cache.fileName + "," + row);
                        }
                    }
                    this.database.setTransactionSuccessful();
                } catch (Exception e) {} finally {
                    if (this.database != null) {
                        this.database.endTransaction();
                    }
                }
            }
        }
    }

    public void close() {
        synchronized (FingerCacheDao.LOCK) {
            try {
                // Clearing the field makes the next operation reopen the database through the
                // helper.
                if ((this.database != null) && (this.database.isOpen())) {
                    this.database.close();
                    this.database = null;
                }
            } catch (Exception localException) {}
        }
    }
}
