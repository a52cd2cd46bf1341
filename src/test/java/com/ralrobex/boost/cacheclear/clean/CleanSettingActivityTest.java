/*
 * Checks that switching off the temp-files junk group keeps a matching file out of the next junk
 * scan. A 2 KB file is written under Download/tmp and registered with an in-memory media provider.
 * The test then toggles the temp-files preference by clicking its row in the settings list and
 * confirms the stored setting now reads false. Finally it runs the clean activity until it reports
 * finished and counts the scan's nodes whose path equals the file's name, expecting none.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.setting.CleanSettingActivity;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;

import base.util.AppSettings;
import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A junk group switched off in the clean settings is left out of the next junk scan. */
@RunWith(RobolectricTestRunner.class)
public class CleanSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGroupSwitchedOffIsNotScanned() throws Exception {
        ApkCleanerTest.MediaFiles media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File temp = new File(ScanType.ROOT_PATH, "Download/tmp/off.bin");
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[2048]);
        }
        ContentValues row = new ContentValues();
        row.put("_data", temp.getAbsolutePath());
        // The size is read after the stream is closed, so it is the full 2048 bytes written.
        row.put("_size", temp.length());
        media.insert(Uri.parse("content://media/external/file"), row);

        CleanSettingActivity settings = Robolectric.buildActivity(CleanSettingActivity.class,
                new Intent(app, CleanSettingActivity.class)).setup().get();
        ListView list = settings.getListView();
        // Every adapter position is checked, and the row whose item is the very same preference
        // object (an identity compare) is clicked once. One click toggles it, so a group that
        // starts on ends up off.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(app.getString(R.string.junk_setting_temp_files))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The third argument is true, so this passes only if the click stored an explicit off
        // value for the key.
        assertFalse(AppSettings.isCleanAllowed(app, app.getString(R.string.junk_setting_temp_files), true));

        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup().get();
        // This polls for at most 500 rounds, each sleeping 20 ms of real time and advancing the
        // main looper by 100 ms. That caps the wait at about 10 s real and 50 s of looper time,
        // and it stops early once the activity sets finished.
        for (int i = 0; i < 500 && !clean.finished; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        int found = 0;
        for (int g = 0; g < clean.cleanAdapter.getGroupCount(); g++) {
            CacheGroup group = (CacheGroup) clean.cleanAdapter.getGroupAt(g);
            for (int c = 0; c < group.getChildCount(); c++) {
                // Node paths are compared with the bare name "off.bin", not the absolute path, and
                // each match adds one to the count.
                found += temp.getName().equals(((CacheNode) group.getChild(c)).path) ? 1 : 0;
            }
        }
        assertEquals(0, found);
        temp.delete();
    }
}
