/*
 * Checks the junk whitelist screen end to end. It seeds IgnoreDbHelper with three paths, only two
 * of which exist on disk, and reaches AIgnorelist through the clean settings' preference click
 * after opening CleanActivity. The FIgnorelist page's expandable adapter must show two groups with
 * their titles and rows, and tapping the temp row removes its path from the database. A throttle
 * time is recorded before the screen opens; isTimeUp must stay false after the tap and turn true
 * only after the activity is destroyed. Singletons are dropped around each test so no state
 * carries over.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.clean.JunkStatsStore;
import com.ralrobex.boost.cacheclear.recycle.ARecycle;
import com.ralrobex.boost.cacheclear.setting.CleanSettingActivity;

import base.util.storage.ScanType;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.ThrottleUtil;

/**
 * The junk whitelist, opened from the clean settings: the stored paths in their groups; a tap
 * takes one off, and on leaving the open junk screen is told, so it scans again.
 */
@RunWith(RobolectricTestRunner.class)
public class AIgnorelistTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs twenty rounds, each a 20 ms real sleep followed by 100 ms of looper time. Work finished
     * on background threads can then post back and run on the main looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Fires the preference whose key is the given string resource and returns the activity it
     * started, popped from the recorded starts.
     */
    private Intent openFromSettings(CleanSettingActivity settings, int key) {
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference(app.getString(key)));
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Singletons that outlive a test's app: the database, the listeners and the junk stats. */
    @Before
    @After
    public void dropSingletons() throws Exception {
        TestApps.dropSingletons(IgnoreDbHelper.class, WhitelistManager.class, JunkStatsStore.class);
    }

    @Test
    public void listsTheStoredPathsAndTakesATappedOneOff() throws Exception {
        // Both live under ScanType.ROOT_PATH: a folder for the temp category and an empty APK
        // file.
        File temp = new File(ScanType.ROOT_PATH, "Download/tmp");
        File apk = new File(ScanType.ROOT_PATH, "Download/a.apk");
        temp.mkdirs();
        apk.createNewFile();
        IgnoreDbHelper db = IgnoreDbHelper.getInstance(app);
        db.addIgnoreItem(temp.getPath(), "tmp", 1);
        db.addIgnoreItem(apk.getPath(), "a.apk", 3);
        // No file is created for this path. The temp group must still hold only one row below.
        db.addIgnoreItem(ScanType.ROOT_PATH + "/gone", "gone", 1);

        CleanSettingActivity settings = Robolectric.buildActivity(CleanSettingActivity.class).setup().get();
        // Checking the recycle-bin preference first also shows that each call returns only the
        // start its own click made.
        assertEquals(ARecycle.class.getName(), openFromSettings(settings, R.string.key_recycle_bin).getComponent().getClassName());
        Intent open = openFromSettings(settings, R.string.key_ignore_list);
        assertEquals(AIgnorelist.class.getName(), open.getComponent().getClassName());

        // The junk screen is open behind it and has scanned.
        Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup();
        idle();
        // Records a time under the junk stats throttle key. While the record is recent, isTimeUp
        // over 600000 ms stays false, so a later true shows the entry was reset.
        ThrottleUtil.recordTime(app, "JunkStatsStoreFCleanUpdateTask");

        ActivityController<AIgnorelist> controller = Robolectric.buildActivity(AIgnorelist.class, open).setup();
        idle();
        FIgnorelist page = (FIgnorelist) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The list is read on a worker thread, which a loaded machine may start late.
        for (int i = 0; i < 500 && (page.adapter == null || page.adapter.getGroupCount() < 2); i++) {
            idle();
        }
        IgnoreListAdapter adapter = page.adapter;
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Temporary files", ((IgnoreGroup) adapter.getGroupAt(0)).title);
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("APK files", ((IgnoreGroup) adapter.getGroupAt(1)).title);
        // Builds the first child of group 0 straight from the adapter, with the expandable list as
        // its parent.
        View row = adapter.getChildView(0, 0, false, null, page.expandList);
        assertEquals("tmp", ((TextView) row.findViewById(R.id.fignorelist_item_app_label)).getText().toString());
        assertEquals(temp.getPath(), ((TextView) row.findViewById(R.id.fignorelist_item_path)).getText().toString());

        // A tap on the temp folder takes it off the list; a second tap would put it back.
        shadowOf(page.expandList).populateItems();
        page.expandList.performItemClick(null, 1, 0);
        assertFalse(db.getDefaultIgnorePaths().contains(temp.getPath()));
        assertTrue(db.getDefaultIgnorePaths().contains(apk.getPath()));
        // Taking an entry off must not reset the throttle on its own.
        assertFalse(ThrottleUtil.isTimeUp(app, "JunkStatsStoreFCleanUpdateTask", 600000));

        // Destroying the screen is what resets the throttle, so the junk screen updates again.
        controller.pause().stop().destroy();
        assertTrue(ThrottleUtil.isTimeUp(app, "JunkStatsStoreFCleanUpdateTask", 600000));
    }
}
