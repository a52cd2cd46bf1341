/*
 * Covers the system-app uninstaller and its restore screen against a faked system. Setup creates
 * APK files for two vendor packages in the system app folder, installs them as system apps with a
 * signature unlike the platform package's, and disables one of them. Each test starts
 * ASlimUninstall, waits for its scan task to finish and checks the adapter labels. The restore
 * screen is reached through the title-bar click and built from the intent that click recorded.
 * Item clicks open a dialog, and its positive button starts the app details screen for a result.
 * Results fed back with receiveResult make the uninstaller scan again. A third test turns root on
 * and checks the other dialog text and the deletion of a backup APK.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.apk;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.dialog;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.install;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.ralrobex.boost.cacheclear.R;

import base.util.AppSettings;

import java.io.File;

import swift.android.os.ModernAsyncTask.Status;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The system-app uninstaller (from the toolbox) and its restore screen: the APKs of the system's
 * app folder whose packages can be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemAppsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void systemApps() throws Exception {
        // The system's app folder, whose APK files the uninstaller scans.
        File systemApps = new File(Environment.getRootDirectory(), "app");
        // The platform, signed with its own key, and two removable system apps, one disabled.
        PackageInfo platform = new PackageInfo();
        platform.packageName = "android";
        // The vendor apps below get a different signature from this one.
        platform.signatures = new Signature[] { new Signature("01") };
        shadowOf(app.getPackageManager()).installPackage(platform);
        // Inside this loop the variable app shadows the Application field, which the install calls
        // after the loop use again.
        for (String[] app : new String[][] { { "com.vendor.weather", "Weather" }, { "com.vendor.news", "News" } }) {
            apk(app[0], systemApps, app[1] + ".apk");
        }
        // install() returns the PackageInfo, whose signatures are then replaced. Both apps carry
        // FLAG_SYSTEM.
        install(app, "com.vendor.weather", "Weather", "5.0", 5, ApplicationInfo.FLAG_SYSTEM, 0).signatures =
                new Signature[] { new Signature("02") };
        install(app, "com.vendor.news", "News", "2.1", 2, ApplicationInfo.FLAG_SYSTEM, 0).signatures =
                new Signature[] { new Signature("02") };
        // With News disabled, the uninstaller lists only Weather and the restore screen lists only
        // News.
        app.getPackageManager().setApplicationEnabledSetting("com.vendor.news",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
    }

    /**
     * Reads the label of every item in adapter order.
     */
    private static List<String> labels(ApkListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItemAt(i).label);
        }
        return labels;
    }

    /**
     * Builds the uninstaller and blocks until its scanTask exists and reports FINISHED, so the
     * adapter holds that scan's result.
     */
    private ASlimUninstall startUninstaller() throws Exception {
        ASlimUninstall uninstall = Robolectric.buildActivity(ASlimUninstall.class,
                new Intent(app, ASlimUninstall.class)).setup().get();
        waitUntil(() -> uninstall.scanTask != null && uninstall.scanTask.getStatus() == Status.FINISHED);
        return uninstall;
    }

    /** Opens the restore screen from the uninstaller's title bar, as a user does. */
    private ASlimRestore startRestore(ASlimUninstall uninstall) throws Exception {
        uninstall.findViewById(R.id.titlebar_action_ll).performClick();
        // The title-bar click must start the restore screen for a result with request code 0. That
        // intent builds the restore activity, which is then waited on like the uninstaller.
        IntentForResult open = shadowOf(uninstall).getNextStartedActivityForResult();
        assertEquals(0, open.requestCode);
        ASlimRestore restore = Robolectric.buildActivity(ASlimRestore.class, open.intent).setup().get();
        waitUntil(() -> restore.scanTask != null && restore.scanTask.getStatus() == Status.FINISHED);
        return restore;
    }

    /**
     * Same as the other labels helper, read through getAppAt for this adapter type.
     */
    private static List<String> labels(AppListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getAppAt(i).label);
        }
        return labels;
    }

    @Test
    public void listsEnabledRemovableSystemAppsAndDropsTheOneTheUserDisables() throws Exception {
        ASlimUninstall uninstall = startUninstaller();
        assertEquals(List.of("Weather"), labels(uninstall.adapter));

        // A click with a null view at position 0 picks the first listed app, which must open the
        // uninstall dialog.
        uninstall.listView.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.as_list_dialog_uninstall_title), dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button starts the system details screen for a result, addressed by a
        // package: URI.
        IntentForResult details = shadowOf(uninstall).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:com.vendor.weather", details.intent.getDataString());

        // Disabling Weather before the cancelled result arrives means the rescan finds nothing to
        // list. waitUntil polls until the adapter is empty.
        app.getPackageManager().setApplicationEnabledSetting("com.vendor.weather",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        shadowOf(uninstall).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> uninstall.adapter.getCount() == 0);
        assertEquals(List.of(), labels(uninstall.adapter));
    }

    @Test
    public void restoreListsDisabledSystemAppsOpensDetailsAndTheUninstallerRescans() throws Exception {
        ASlimUninstall uninstall = startUninstaller();
        ASlimRestore restore = startRestore(uninstall);
        assertEquals(List.of("News"), labels(restore.adapter));

        restore.listView.performItemClick(null, 0, 0);
        assertEquals(String.format(app.getString(R.string.as_list_dialog_restore_title), "News"),
                dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent details = shadowOf(restore).getNextStartedActivityForResult().intent;
        assertEquals("package:com.vendor.news", details.getDataString());
        // The restore screen must already have set RESULT_OK after starting the details screen.
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());

        // Re-enabled in the details screen, the app is listed again once the uninstaller hears OK.
        app.getPackageManager().setApplicationEnabledSetting("com.vendor.news",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        restore.finish();
        // Hands the uninstaller an OK result from the restore screen. The wait also requires
        // isScanning() to be false, so the labels are read after the rescan, with News listed
        // first.
        shadowOf(uninstall).receiveResult(new Intent(app, ASlimRestore.class), Activity.RESULT_OK, new Intent());
        waitUntil(() -> uninstall.adapter.getCount() == 2 && !uninstall.isScanning());
        assertEquals(List.of("News", "Weather"), labels(uninstall.adapter));
    }

    @Test
    public void withRootTheTextsChangeAndRestoreListsTheBackupsWhichCanBeDeleted() throws Exception {
        // With root on, the uninstall dialog shows the system-uninstall text, and the restore
        // screen lists backup APKs from BACKUP_DIR.
        AppSettings.setRootEnabled(app, true);
        // Puts a News APK into the uninstaller's backup folder. Its deletion is checked at the
        // end.
        File backup = apk("com.vendor.news", new File(ASlimUninstall.BACKUP_DIR), "News.apk");
        ASlimUninstall uninstall = startUninstaller();
        uninstall.listView.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.as_list_dialog_uninstall_system_title),
                dialog().getContentView().getText().toString());
        dialog().dismiss();

        ASlimRestore restore = startRestore(uninstall);
        assertEquals(List.of("News"), labels(restore.adapter));
        restore.listView.performItemClick(null, 0, 0);
        // The restore dialog's neutral button must delete the backup. Idling the main looper lets
        // the list refresh before both checks.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backup.exists());
        assertEquals(List.of(), labels(restore.adapter));
    }
}
