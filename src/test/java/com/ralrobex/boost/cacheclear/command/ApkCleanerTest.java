package com.ralrobex.boost.cacheclear.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralrobex.boost.cacheclear.clean.FileEntry;

import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The APK junk group: APK files on storage, found through the media store, then deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkCleanerTest {

    /**
     * The media store's files table, in SQLite, so the scanner's own selection picks the rows;
     * there is no thumbnails table.
     */
    public static class MediaFiles extends ContentProvider {
        /**
         * One table per provider instance, filled through insert and read through query.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path creates an in-memory database, so no file is left after the test.
            db = SQLiteDatabase.create(null);
            // Only the columns the rows below fill, plus a parent column that they leave empty.
            db.execSQL("create table files (_id integer primary key, _data text, _size integer, parent integer)");
            return true;
        }

        /**
         * Any URI whose path mentions thumbnails gets a null cursor, so the cleaner must cope
         * without thumbnails.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().contains("thumbnails")) {
                return null;
            }
            // The cleaner's own projection, selection, arguments and sort go straight to SQLite,
            // so its filtering runs for real; the URI is ignored.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        /**
         * Inserts into the one table whatever the URI, and returns the URI it was given.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("files", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report 0 rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Records what the cleaner reports; count and total start at -1, so a missing onStart2 call is
     * visible.
     */
    static class Recorder implements CommandListener {
        final List<CleanItem> found = new ArrayList<>();
        long count = -1;
        long total = -1;

        /**
         * The count and total the cleaner reports at start are stored for the assertions.
         */
        @Override
        public void onStart2(Context context, CleanCommand command, long count, long total) {
            this.count = count;
            this.total = total;
        }

        /**
         * Keeps each found item in the order it was reported.
         */
        @Override
        public void onItemFound(CleanItem target) {
            found.add(target);
        }

        @Override
        public void onFinish(Context context, CleanCommand command, long count, long total) {
        }

        @Override
        public void onItemRemoved(CleanItem target) {
        }
    }

    private static File create(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void findsTheApkFilesAndDeletesThePathsItIsGiven() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        MediaFiles media = Robolectric.setupContentProvider(MediaFiles.class, "media");
        File download = new File(ScanType.ROOT_PATH, "Download");
        download.mkdirs();
        File apk = create(download, "game-setup.apk", 2048);
        File text = create(download, "readme.txt", 100);
        // Never written to disk, so its row points at a missing file, and length() gives 0 for its
        // size.
        File gone = new File(download, "removed.apk");
        // Each row gets the absolute path and size, as a media store row would.
        for (File file : new File[] {apk, text, gone}) {
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_size", file.length());
            media.insert(Uri.parse("content://media/external/file"), row);
        }

        ApkCleaner cleaner = new ApkCleaner(context);
        Recorder recorder = new Recorder();
        cleaner.setListener(recorder);
        cleaner.start();

        // Only the existing APK is reported: neither the text file nor the missing APK's row is.
        assertEquals(1, recorder.found.size());
        CleanItem item = recorder.found.get(0);
        // The payload is the FileEntry with the path, name and size of the file.
        FileEntry entry = (FileEntry) item.getPayload();
        assertEquals(apk.getAbsolutePath(), entry.path);
        assertEquals("game-setup.apk", entry.name);
        assertEquals(2048, entry.size);
        // One item totalling 2048 bytes, the same figures the start callback gave.
        assertEquals(1, recorder.count);
        assertEquals(2048, recorder.total);

        // Deletes by path; the text file beside it stays.
        cleaner.removePaths(Collections.singletonList(entry.path));
        assertFalse(apk.exists());
        assertTrue(text.exists());
    }
}
