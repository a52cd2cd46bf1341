package com.ralrobex.boost.cacheclear.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The junk whitelist keeps one row per path in ignore.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IgnoreDbHelperTest {

    @Test
    public void pathsAreStoredOnceAndRemovedByPath() {
        Context context = RuntimeEnvironment.getApplication();
        IgnoreDbHelper db = IgnoreDbHelper.getInstance(context);

        db.addIgnoreItem("/sdcard/Download/a.apk", "a.apk", 3);
        db.addIgnoreItem("/sdcard/tmp", "tmp", 1);
        // A second add of a stored path keeps the first description and category.
        db.addIgnoreItem("/sdcard/tmp", "other", 4);

        List<ContentValues> rows = db.queryIgnoreItems();
        assertEquals(2, rows.size());
        ContentValues tmp = rows.get(0).getAsString("path").equals("/sdcard/tmp") ? rows.get(0) : rows.get(1);
        assertEquals("tmp", tmp.getAsString("describe"));
        assertEquals(Integer.valueOf(1), tmp.getAsInteger("category"));
        assertTrue(db.getDefaultIgnorePaths().contains("/sdcard/tmp"));

        db.removeIgnorePath("/sdcard/tmp");
        rows = db.queryIgnoreItems();
        assertEquals(1, rows.size());
        assertEquals("/sdcard/Download/a.apk", rows.get(0).getAsString("path"));
        // The fixed entries are always part of the scanners' ignore list.
        assertTrue(db.getDefaultIgnorePaths().contains(".nomedia"));
    }
}
