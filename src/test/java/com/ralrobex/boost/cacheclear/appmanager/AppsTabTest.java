/*
 * Robolectric tests open the app manager on its Apps page and check which user apps it lists, how
 * it sorts and filters them, what a row's options start, and how archiving, unarchiving, clear
 * data and package removal move rows between the Archived and Not archived groups. apps() grants
 * storage access, empties the backup folder and installs Notes, Chess and the system app Weather.
 * The list also shows the app itself as Cache Cleaner Booster, and Weather appears in no expected
 * list. In these tests a backup named package-version-code-bc.apk that matches the installed
 * version and code puts an app in the Archived group. start() builds the activity and waits for
 * the scan, and close() destroys it after each test.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.apk;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.dialog;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.install;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.pick;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.view.AppGroup;
import com.ralrobex.boost.cacheclear.appmanager.view.uninstall.AppItem;
import com.ralrobex.boost.cacheclear.appmanager.view.uninstall.AppsFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkManagerFragment;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEventSender;
import com.ralrobex.boost.cacheclear.permission.PermissGuideActivity;
import com.ralrobex.boost.cacheclear.receiver.PackageEventReceiver;

import base.util.storage.ScanType;

import swift.res.TagIds;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Apps tab of the app manager, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {

    /**
     * Robolectric's application; its shadow package manager holds the packages installed in
     * apps().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<AppActivity> controller;

    private AppActivity activity;

    @Before
    public void apps() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Emptying SwiftCleaner/backup means each test starts with no archived app unless it
        // copies backups in itself; a null listing, when the folder is missing, skips the loop.
        File[] backups = new File(ScanType.ROOT_PATH, "SwiftCleaner/backup").listFiles();
        for (int i = 0; backups != null && i < backups.length; i++) {
            backups[i].delete();
        }
        // Install times are milliseconds since the epoch: Notes at two days, Chess at one day,
        // Weather at zero.
        install(app, "com.example.notes", "Notes", "1.2", 3, 0, 2 * 86400000L);
        install(app, "com.example.chess", "Chess", "2.0", 7, 0, 86400000L);
        // FLAG_SYSTEM makes Weather a system app, and it is left out of every expected list.
        install(app, "com.vendor.weather", "Weather", "5.0", 5, ApplicationInfo.FLAG_SYSTEM, 0);
    }

    /** The pages stay subscribed to app-wide listeners until they are destroyed. */
    @After
    public void close() {
        // Each test sets controller before this runs, either through start() or directly.
        controller.pause().stop().destroy();
    }

    private AppsFragment start() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class, new Intent(app, AppActivity.class)).setup();
        activity = controller.get();
        // The Apps page is the one shown on open, so no page change is needed before fetching it.
        AppsFragment apps = (AppsFragment) activity.pagerAdapter.getFragment(AppPagerAdapter.POS_APP);
        // The scan runs on a worker thread; its end hides the progress circle.
        waitUntil(() -> apps.getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        return apps;
    }

    /** The groups shown, as "title: app, app". */
    private static List<String> rows(AppsFragment apps) {
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < apps.adapter.getGroupCount(); g++) {
            AppGroup group = (AppGroup) apps.adapter.getGroupAt(g);
            StringBuilder row = new StringBuilder(group.title + ":");
            for (int c = 0; c < group.getChildCount(); c++) {
                row.append(' ').append(((AppItem) group.getChild(c)).appName);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void listsUserAppsByInstallDateFiltersAndOffersRowOptions() throws Exception {
        AppsFragment apps = start();
        // Chess, installed one day after the epoch, comes before Notes at two days.
        assertEquals(List.of("Not archived: Cache Cleaner Booster Chess Notes"), rows(apps));
        // Sizes are hidden on this SDK.
        assertEquals("", ((TextView) apps.adapter.getChildView(0, 0, false, null, null).findViewById(2131689822))
                .getText().toString());
        // The settings screen saves another sort and tells the list: by name, which runs from Z to A.
        AppManagerUtils.saveCleanThreshold(app, 0);
        // The sort event makes the page apply the saved value 0; the idle below delivers it before
        // the rows are read.
        BaseViewEventSender.sendSort(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Not archived: Notes Chess Cache Cleaner Booster"), rows(apps));

        // Opens the title-bar search box, whose text field filters the list on each change.
        activity.findViewById(R.id.titlebar_action_ll).performClick();
        ((EditText) activity.findViewById(R.id.ccet_txt2)).setText("NO");
        // The query NO keeps only Notes, so the match ignores letter case.
        assertEquals(List.of("Not archived: Notes"), rows(apps));
        ((EditText) activity.findViewById(R.id.ccet_txt2)).setText("");
        // An empty query brings every row back in the name order chosen above.
        assertEquals(List.of("Not archived: Notes Chess Cache Cleaner Booster"), rows(apps));

        // A row's options: details, archive, launch, uninstall.
        apps.adapter.getChildView(0, 0, false, null, null).findViewById(2131689803).performClick();
        // Entry 0 of the row options opens the system details screen for the package.
        pick(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
        apps.adapter.getChildView(0, 0, false, null, null).findViewById(2131689803).performClick();
        // Entry 3 asks the system to uninstall the package through ACTION_DELETE.
        pick(3);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void archivesCheckedAppKeepingThreeBackupsAndUnarchivesWhenTheBackupIsDeleted() throws Exception {
        File backups = new File(ScanType.ROOT_PATH, "SwiftCleaner/backup");
        // Three older Notes backups: versions 1.0, 1.1 and 1.2 with codes 0, 1 and 2, last changed
        // one, two and three days after the epoch. None matches the installed code 3, so Notes
        // starts among the not archived.
        for (int code = 0; code < 3; code++) {
            apk("com.example.notes", backups, "com.example.notes-1." + code + "-" + code + "-bc.apk")
                    .setLastModified(86400000L * (code + 1));
        }
        AppsFragment apps = start();
        // The APK tab has scanned once, so it lists new backups.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Waits for that page's scan to end before going back to the Apps page.
        ApkManagerFragment apks = (ApkManagerFragment) activity.pagerAdapter.getFragment(AppPagerAdapter.POS_KILLAPP);
        waitUntil(() -> apks.getView().findViewById(R.id.view_progress).getVisibility() == View.GONE);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);

        ExpandableListView list = apps.getView().findViewById(R.id.list);
        // In install order, child 2 of the only group is Notes, and the click checks it.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
        // Without SD card access the first tap asks for it; "cancel" keeps the old path.
        apps.getView().findViewById(R.id.button_uninstall).performClick();
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        apps.getView().findViewById(R.id.button_uninstall).performClick();
        // The second tap archives, and the wait lasts until the latest dialog, opened by that tap,
        // is closed.
        waitUntil(() -> !dialog().isShowing());

        assertEquals(List.of("Archived: Notes", "Not archived: Cache Cleaner Booster Chess"), rows(apps));
        // install() made sourceDir a copy of the test APK, so the new backup must hold the same
        // bytes.
        File installed = new File(app.getPackageManager().getApplicationInfo("com.example.notes", 0).sourceDir);
        File backup = new File(backups, "com.example.notes-1.2-3-bc.apk");
        assertArrayEquals(Files.readAllBytes(installed.toPath()), Files.readAllBytes(backup.toPath()));
        // The three old backups plus the new 1.2-3 make four, and the oldest, 1.0-0 from day one,
        // is deleted to keep three.
        String[] kept = backups.list();
        Arrays.sort(kept);
        assertEquals(List.of("com.example.notes-1.1-1-bc.apk", "com.example.notes-1.2-2-bc.apk",
                "com.example.notes-1.2-3-bc.apk"), Arrays.asList(kept));

        // The backup joined the APK tab; deleting it there puts the app back among the not archived.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Child 0 of the APK page's first group is the new backup; entry 2 of its options deletes
        // it after confirmation.
        apks.adapter.getChildView(0, 0, false, null, null).findViewById(R.id.item_action).performClick();
        pick(2);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Both are awaited: the file's removal and the Apps page going back to one group.
        waitUntil(() -> !backup.exists() && rows(apps).size() == 1);
        assertEquals(List.of("Not archived: Cache Cleaner Booster Chess Notes"), rows(apps));
    }

    @Test
    public void archiveFromARowMenuArchivesOnlyThatApp() throws Exception {
        AppsFragment apps = start();
        ExpandableListView list = apps.getView().findViewById(R.id.list);
        // Checks Chess, child 1.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // Opens the row menu of Notes, child 2, and picks entry 1, archive, while the checked
        // Chess is left alone.
        apps.adapter.getChildView(0, 2, false, null, null).findViewById(2131689803).performClick();
        pick(1);
        // Waits for the Archived group to appear and the archive dialog to close.
        waitUntil(() -> rows(apps).size() == 2 && !dialog().isShowing());
        assertEquals(List.of("Archived: Notes", "Not archived: Cache Cleaner Booster Chess"), rows(apps));
    }

    @Test
    public void clearDataAsksThenRequestsUninstallOfEachCheckedAppAndDropsRemovedRows() throws Exception {
        AppsFragment apps = start();
        View clear = apps.getView().findViewById(R.id.button_clear);
        // With nothing checked, the clear button shows a toast and opens no dialog.
        clear.performClick();
        assertEquals(app.getString(R.string.app_mgr_no_apps_selected), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(TagIds.custom_toast_tv)).getText().toString());

        ExpandableListView list = apps.getView().findViewById(R.id.list);
        for (int child = 1; child <= 2; child++) {
            // Children 1 and 2 are Chess and Notes, and each click checks one.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
        }
        clear.performClick();
        // The message is the checked count, 2, placed straight before the clear_apps_message text.
        assertEquals("2" + app.getString(R.string.clear_apps_message), dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        List<String> asked = new ArrayList<>();
        // Each pass takes the next started activity and keeps the ACTION_DELETE ones; the order of
        // the requests is not assumed, so the list is sorted before the comparison.
        waitUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_DELETE.equals(next.getAction())) {
                asked.add(next.getDataString());
            }
            return asked.size() == 2;
        });
        assertEquals(List.of("package:com.example.chess", "package:com.example.notes"), asked.stream().sorted().toList());

        // Removing Notes from the package manager first means the package is already gone when the
        // removal event arrives.
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        // Robolectric drops the data scheme of manifest filters, so the receiver gets the system's Intent here.
        new PackageEventReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        // Runs the main looper so the page drops the removed row before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Not archived: Cache Cleaner Booster Chess"), rows(apps));
    }

    @Test
    public void anAppArchivedAfterASearchJoinsTheArchivedGroup() throws Exception {
        // This backup matches the installed 1.2 with code 3, so Notes is archived from the start.
        apk("com.example.notes", new File(ScanType.ROOT_PATH, "SwiftCleaner/backup"), "com.example.notes-1.2-3-bc.apk");
        AppsFragment apps = start();
        assertEquals(List.of("Archived: Notes", "Not archived: Cache Cleaner Booster Chess"), rows(apps));
        // A search for ch, then an empty query, leaves the list rebuilt by the filter before the
        // archive.
        activity.findViewById(R.id.titlebar_action_ll).performClick();
        ((EditText) activity.findViewById(R.id.ccet_txt2)).setText("ch");
        ((EditText) activity.findViewById(R.id.ccet_txt2)).setText("");

        ExpandableListView list = apps.getView().findViewById(R.id.list);
        // Child 1 of group 1, Not archived, is Chess.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        apps.getView().findViewById(R.id.button_uninstall).performClick();
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        apps.getView().findViewById(R.id.button_uninstall).performClick();
        waitUntil(() -> !dialog().isShowing());
        // Chess joins Notes in the Archived group after the search has been cleared.
        assertEquals(List.of("Archived: Chess Notes", "Not archived: Cache Cleaner Booster"), rows(apps));
    }

    @Test
    public void withoutStorageAccessItClosesAndOpensThePermissionGuide() {
        // Only write access is denied; the read access granted in apps() stays.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(AppActivity.class, new Intent(app, AppActivity.class)).setup();
        // The activity finishes during setup and starts the permission guide instead.
        assertTrue(controller.get().isFinishing());
        assertEquals(PermissGuideActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
