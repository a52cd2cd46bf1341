/*
 * Tests AppManagerSetting against backup APK files on disk. The backup folder gets three versions
 * of one package and one version of another. The backup-count row is then lowered to 1 and
 * confirmed through the shared AppManagerTests dialog helpers, and a sort entry is picked. click()
 * taps a preference row by its position in the list.
 */
package com.ralrobex.boost.cacheclear.setting;

import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.apk;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.dialog;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.pick;
import static com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;

import base.util.storage.ScanType;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app manager settings, opened from the Apps tab's title bar: backups kept, and the sort. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getView builds a fresh row for performItemClick. The position is passed both as the position
     * and as the id.
     */
    private static void click(AppManagerSetting setting, int position) {
        ListView list = setting.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void loweringTheBackupCountTrimsAfterConfirmingAndTheSortIsSaved() throws Exception {
        File backups = new File(ScanType.ROOT_PATH, "SwiftCleaner/backup");
        // listFiles returns null when the folder does not exist, and the loop then runs over an
        // empty array.
        for (File old : backups.listFiles() == null ? new File[0] : backups.listFiles()) {
            old.delete();
        }
        // The notes versions 1.0-0, 1.1-1 and 1.2-2 get modified times one, two and three days
        // after the epoch, so 1.2-2 is the newest.
        for (int code = 0; code < 3; code++) {
            apk("com.example.notes", backups, "com.example.notes-1." + code + "-" + code + "-bc.apk")
                    .setLastModified(86400000L * (code + 1));
        }
        apk("com.example.chess", backups, "com.example.chess-2.0-7-bc.apk");
        AppManagerSetting setting = Robolectric.buildActivity(AppManagerSetting.class,
                new Intent(app, AppManagerSetting.class)).setup().get();
        // The summary shows the limit in force before the change, 3.
        assertEquals("3", setting.storagePref.getSummary());

        click(setting, 0);
        pick(1);
        // The confirm text reports one app affected, because only notes has more than one backup.
        assertEquals(app.getString(R.string.setting_backup_trim_content, 1, app.getString(R.string.setting_apps_singular)),
                dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Trimming is asynchronous. The wait ends at two files: the newest notes version and the
        // only chess one.
        waitUntil(() -> backups.list().length == 2);
        String[] kept = backups.list();
        Arrays.sort(kept);
        assertEquals(List.of("com.example.chess-2.0-7-bc.apk", "com.example.notes-1.2-2-bc.apk"), Arrays.asList(kept));
        assertEquals("1", setting.storagePref.getSummary());

        // Sorting: on this SDK the size choice is left out, so the first entry is "by name".
        click(setting, 1);
        pick(0);
        // Picking index 0 is what AppManagerUtils.loadCleanThreshold reads back.
        assertEquals(0, AppManagerUtils.loadCleanThreshold(app));
        assertEquals(app.getResources().getStringArray(R.array.app_mgr_sort_options_newer)[0],
                setting.sizePref.getSummary());
    }
}
