/*
 * Checks the two bundled asset databases on the copies AssetUtils extracts into the app's files
 * folder. Rows are read raw, their encoded path column goes through each helper's decrypt, and the
 * lookups between path ids and package names are checked in both directions. Unknown keys must
 * give empty lists.
 */
package com.ralrobex.boost.cacheclear.clean.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import util.AssetUtils;

/** The lookups of the clean and leftover databases, on the assets the app ships. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanDatabasesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extracts the asset and opens the copy read-only; a null file fails here, with the asset name
     * as the message.
     */
    private SQLiteDatabase open(String asset) {
        File file = AssetUtils.extractDatabase(app, asset, app.getFilesDir().getAbsolutePath());
        assertNotNull(asset, file);
        // Read-only, so the queries below cannot change the extracted copy.
        return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Test
    public void cleanDatabaseLinksCachePathsToTheirPackages() {
        SQLiteDatabase db = open("clean/cleandb.rar");
        // The cursor is closed by try-with-resources before the database is closed at the end.
        try (Cursor cursor = db.rawQuery("select * from filePath where _filePathId = ?", new String[]{"4"})) {
            assertTrue(cursor.moveToNext());
            // The _filePath column is stored encoded and needs the decrypting getter, while the
            // description column is read as plain text.
            assertEquals("/Tencent/QQfile_recv/.tmp", CleanDbHelper.getDecryptedString(cursor, "_filePath"));
            assertEquals("QQ temporary files", CleanDbHelper.getColumnString(cursor, "_filePathDesc"));
        }
        // Path id 1 maps to exactly one package.
        assertEquals(Collections.singletonList("com.tencent.mm"), CleanDbHelper.getPkgNamesByFilePathId(db, 1));
        // Path id 4 is shared by two packages, returned in this order.
        assertEquals(Arrays.asList("com.tencent.mobileqq", "com.tencent.tim"), CleanDbHelper.getPkgNamesByFilePathId(db, 4));
        // An id with no rows gives an empty list, not null.
        assertTrue(CleanDbHelper.getPkgNamesByFilePathId(db, 99).isEmpty());
        db.close();
    }

    @Test
    public void leftoverDatabaseFindsThePathsOfAPackage() {
        SQLiteDatabase db = open("leftover/filepath.rar");
        // Reverse lookup: the path ids that belong to a package.
        List<Integer> ids = LeftoverDatabase.getFilePathIdsByPkgName(db, "com.tencent.mm");
        assertEquals(Collections.singletonList(1), ids);
        try (Cursor cursor = db.rawQuery("select * from filePath where _id = ?", new String[]{"1"})) {
            assertTrue(cursor.moveToNext());
            assertEquals("/tencent/MicroMsg", LeftoverDatabase.getDecryptedString(cursor, "_filePath"));
            assertEquals("WeChat", LeftoverDatabase.getColumnString(cursor, "_filePathDesc"));
            // Reads _categoryId as an int; this row's category is 0.
            assertEquals(0, LeftoverDatabase.getColumnInt(cursor, "_categoryId"));
        }
        // The second package of the shared path id 4 finds that same id.
        assertEquals(Collections.singletonList(4), LeftoverDatabase.getFilePathIdsByPkgName(db, "com.tencent.tim"));
        assertEquals(Arrays.asList("com.tencent.mobileqq", "com.tencent.tim"), LeftoverDatabase.getPkgNamesByFilePathId(db, 4));
        // An unknown package gives an empty list.
        assertTrue(LeftoverDatabase.getFilePathIdsByPkgName(db, "not.a.package").isEmpty());
        db.close();
    }
}
