/*
 * Checks WhitelistManager2 against the rows it writes to whitelist.db. storedKeys reads them back
 * over a separate read-only connection, in _id order. A fake home activity is registered first, so
 * restoreDefaults has a launcher to add. Adds, duplicate adds and removals are then compared with
 * both the stored keys and the static whitelist. The test also checks that each getWhitelist call
 * returns its own list and that load(true) refills the static list from the database.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.android.app.BaseApplication;

import com.ralrobex.boost.cacheclear.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The boost whitelist lives in whitelist.db: what the manager adds or removes is what is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WhitelistManager2Test {

    @Test
    public void entriesAreStoredInWhitelistDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton outlives the app of an earlier test in this JVM; drop it.
        TestApps.dropSingletons(WhitelistManager2.class);
        // An activity matching MAIN with the HOME and DEFAULT categories is what restoreDefaults
        // picks up as the launcher.
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, filter);

        WhitelistManager2 manager = WhitelistManager2.getInstance(context);
        // After saveDefaults, the launcher is expected as the first stored key.
        manager.restoreDefaults();
        manager.saveDefaults();
        // The home launcher is a default entry.
        assertTrue(manager.getWhitelist().contains("com.example.launcher"));

        // Clearing the changed flag first shows that add itself sets it.
        WhitelistManager2.setChanged(false);
        // add returns a positive value for a new key and -1 for a key already stored.
        assertTrue(manager.add("Foo", "com.foo") > 0);
        assertTrue(WhitelistManager2.isChanged());
        assertTrue(WhitelistManager2.whitelist.contains("com.foo"));
        // A key is stored once.
        assertEquals(-1, manager.add("Foo again", "com.foo"));
        assertEquals(List.of("com.example.launcher", "com.foo"), storedKeys(context));

        manager.removeItem("com.example.launcher");
        assertEquals(List.of("com.foo"), storedKeys(context));
        assertFalse(WhitelistManager2.whitelist.contains("com.example.launcher"));

        // Callers get a copy they may extend (ProcessCleaner adds GMS to it).
        manager.getWhitelist().add("com.google.android.gms");
        // Each getWhitelist call returns a separate list, so the entry added to the earlier one is
        // not seen here.
        assertFalse(manager.isWhitelisted(manager.getWhitelist(), "com.google.android.gms"));
        assertTrue(manager.isWhitelisted(manager.getWhitelist(), "com.foo"));

        // load(true) reads what is stored back into the static list.
        WhitelistManager2.whitelist.clear();
        WhitelistManager2.load(true);
        assertEquals(List.of("com.foo"), new ArrayList<>(WhitelistManager2.whitelist));
    }

    private static List<String> storedKeys(Context context) {
        List<String> keys = new ArrayList<>();
        // Opened read-only by file path, apart from the manager's own connection, and closed in
        // finally even if the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("whitelist.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT key FROM whitelist ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return keys;
    }
}
