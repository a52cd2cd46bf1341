/*
 * Robolectric tests open the app manager on its APK page and check how APK files known to the
 * media store are grouped, sorted, installed and deleted. storage() grants storage access and
 * registers a fake media provider. file() copies a test APK into the Download folder and adds a
 * media row for it, so it must run before start() for the page's scan to see that row. start()
 * builds the activity, moves the pager to the APK page and waits for the scan to end. rows()
 * flattens the page's adapter into strings the tests compare, and close() tears the activity down
 * after each test.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.apk;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.dialog;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.install;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.pick;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkGroup;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkItem;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkManagerFragment;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;

import base.util.storage.ScanType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The APK files tab of the app manager: the APK files the media store knows of on the storage. */
@RunWith(RobolectricTestRunner.class)
public class ApkTabTest {

    /**
     * Robolectric's application, used to grant permissions, install packages, read strings and
     * start the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fake media provider set up in storage(); file() writes rows into it and the APK page reads
     * them.
     */
    private ApkCleanerTest.MediaFiles media;

    private ActivityController<AppActivity> controller;

    private AppActivity activity;

    @Before
    public void storage() {
        // Both permissions are granted before any activity is built, since without write access
        // the activity finishes and opens the permission guide, as AppsTabTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
    }

    /**
     * Only the path and size columns are filled, so the scan learns of the file through these two
     * values alone; the name need not end in .apk, as the listed backup file in the first test
     * shows.
     */
    private File file(String packageName, String name) throws Exception {
        File file = apk(packageName, new File(ScanType.ROOT_PATH, "Download"), name);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_size", file.length());
        media.insert(Uri.parse("content://media/external/file"), row);
        return file;
    }

    /** The pages stay subscribed to app-wide listeners until they are destroyed. */
    @After
    public void close() {
        // Runs pause, stop and destroy in lifecycle order; controller is set by start(), which
        // both tests call.
        controller.pause().stop().destroy();
    }

    private ApkManagerFragment start() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class, new Intent(app, AppActivity.class)).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Index 1 selected above is the APK page, and the same fragment is taken from the adapter
        // under POS_KILLAPP.
        ApkManagerFragment apks = (ApkManagerFragment) activity.pagerAdapter.getFragment(AppPagerAdapter.POS_KILLAPP);
        // The scan ends off the main thread, so waitUntil keeps running the main looper until the
        // progress view is gone.
        waitUntil(() -> apks.getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return apks;
    }

    /** The groups shown, as "title: label version size, ...". */
    private static List<String> rows(ApkManagerFragment apks) {
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < apks.adapter.getGroupCount(); g++) {
            ApkGroup group = (ApkGroup) apks.adapter.getGroupAt(g);
            StringBuilder row = new StringBuilder(group.title + ":");
            for (int c = 0; c < group.getChildCount(); c++) {
                ApkItem item = (ApkItem) group.getChild(c);
                // The third field is iconUri, which the expected strings read as a size such as
                // 545 B.
                row.append(' ').append(item.label).append(' ').append(item.versionName).append(' ').append(item.iconUri);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void listsApkFilesByGroupSortsFromTheMenuAndDeletes() throws Exception {
        // Installing com.example.notes at version 1.2 puts that package's APK copies in the
        // Installed group, while the two uninstalled packages go to Not installed.
        install(app, "com.example.notes", "Notes", "1.2", 3, 0, 0);
        File game = file("com.example.game", "game.apk");
        File newsFile = file("com.vendor.news", "news.apk");
        File backup = file("com.example.notes", "com.example.notes-1.2-3.apk.backup");
        ApkManagerFragment apks = start();
        // With no sort chosen yet, Game at 545 B comes before News at 542 B, the larger file
        // first.
        assertEquals(List.of("Not installed: Game 1.0 545 B News 2.1 542 B", "Installed: Notes 1.2 541 B"),
                rows(apks));

        // The title-bar menu sorts by name instead of size, and keeps the choice.
        activity.findViewById(R.id.titlebar_right_button_layout).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // Runs the main looper so the posted re-sort reaches the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // By name the order turns to News then Game, from Z to A.
        assertEquals("Not installed: News 2.1 542 B Game 1.0 545 B", rows(apks).get(0));
        // The chosen entry's index, 1, is saved and read back through loadCleanInterval, so the
        // choice outlives the page.
        assertEquals(1, AppManagerUtils.loadCleanInterval(app));

        // A row opens its options: install asks the package installer, delete removes the file.
        View news = apks.adapter.getChildView(0, 0, false, null, null).findViewById(R.id.item_action);
        // After the name sort, child 0 of group 0 is News; its row view was built only to reach
        // the action button.
        news.performClick();
        // Entry 0 of the options list is install; entry 2, used below, is delete.
        pick(0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(newsFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        news.performClick();
        pick(2);
        // Delete asks for confirmation first; only the positive button removes the file.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        List<String> left = List.of("Not installed: Game 1.0 545 B", "Installed: Notes 1.2 541 B");
        // Deletion finishes in the background, so the test polls until the rows match.
        waitUntil(() -> rows(apks).equals(left));
        assertEquals(left, rows(apks));
        assertFalse(newsFile.exists());

        // Checked rows go through the confirm dialog and the delete task.
        ExpandableListView list = apks.getView().findViewById(R.id.list);
        // Group 0 now holds only Game, and a click on its flat position checks that row.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        apks.getView().findViewById(R.id.button_uninstall).performClick();
        // The confirm text carries the count of checked rows, here 1.
        assertEquals(app.getString(R.string.uninstall_message, 1), dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The Not installed group disappears once its last row is deleted, leaving one group.
        waitUntil(() -> rows(apks).size() == 1);
        assertEquals(List.of("Installed: Notes 1.2 541 B"), rows(apks));
        assertFalse(game.exists());
        // The Notes backup was not checked, so it stays on disk.
        assertTrue(backup.exists());
    }

    @Test
    public void withoutApkFilesShowsTheEmptyNoteAndNoButtons() throws Exception {
        // No media rows are inserted, so the scan finds nothing.
        ApkManagerFragment apks = start();
        ExpandableListView list = apks.getView().findViewById(R.id.list);
        assertEquals(0, apks.adapter.getGroupCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(app.getString(R.string.no_uninstalled_files),
                ((TextView) list.getEmptyView()).getText().toString());
        // With no groups the delete button is hidden as well.
        assertEquals(View.GONE, apks.getView().findViewById(R.id.button_uninstall).getVisibility());
    }
}
