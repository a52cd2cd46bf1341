/*
 * Registers the app-lock content provider under its authority in Robolectric. The test then adds,
 * queries and removes locks through AppLockDao and checks both the DAO's answers and the rows in
 * the SQLite file. The direct read with SQLiteDatabase shows the data reaches the database file
 * itself.
 */
package com.ralrobex.boost.cacheclear.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Locks added through AppLockDao land as rows of tb_applock in db_applock.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLockDaoTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs in @Before, so the provider is registered before any DAO call in every test.
        Robolectric.setupContentProvider(AppLockProvider.class, "com.ralrobex.boost.cacheclear.applockprovider");
    }

    private static AppInfo app(String pkg, int type) {
        AppInfo info = new AppInfo();
        info.packageName = pkg;
        info.appType = type;
        return info;
    }

    @Test
    public void locksPersistOncePerPackageAndCanBeRemoved() {
        AppLockDao dao = new AppLockDao(context);
        // addLock returns non-null for a new package, and the third call shows it returns null
        // when the package already has a row.
        assertNotNull(dao.addLock(app("com.example.chat", 2)));
        assertNotNull(dao.addLock(app("com.android.settings", 1)));
        // A package already locked gets no second row.
        assertNull(dao.addLock(app("com.example.chat", 2)));

        // The list has to keep insertion order for this equality to pass.
        assertEquals(Arrays.asList("com.example.chat", "com.android.settings"), dao.queryLockedPackages());
        List<AppInfo> all = dao.queryAllLocks();
        assertEquals(2, all.size());
        // all.get(1) is the settings lock, whose appType of 1 survives the round trip.
        assertEquals(1, all.get(1).appType);

        // The rows are in the database file itself.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("db_applock.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT pkgName FROM tb_applock WHERE appType = ?", new String[]{"2"});
        assertTrue(cursor.moveToFirst());
        assertEquals("com.example.chat", cursor.getString(0));
        cursor.close();
        db.close();

        // removeLock returns the number of deleted rows: 1 the first time, 0 once the package is
        // gone.
        assertEquals(1, dao.removeLock("com.example.chat"));
        assertEquals(Arrays.asList("com.android.settings"), dao.queryLockedPackages());
        assertEquals(0, dao.removeLock("com.example.chat"));
    }
}
