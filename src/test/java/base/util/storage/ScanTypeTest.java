/*
 * Checks the storage paths ScanType and StorageUtils report under Robolectric: the root and the
 * path list that init fills, the storage setting read through AppSettings, and the total,
 * available and used figures for a folder.
 */
package base.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.ralrobex.boost.cacheclear.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import base.util.AppSettings;
import base.util.PreferenceHelper;

/** The storage roots the scans, backups and the storage setting work from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanTypeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rootIsThePrimaryStorageAndListedFirstOnce() {
        // ROOT_PATH is the absolute path of the primary external storage; getPaths is read only
        // after init.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), ScanType.ROOT_PATH);
        ScanType.init(context);
        String[] paths = ScanType.getPaths();
        assertEquals(ScanType.ROOT_PATH, paths[0]);
        // Equal sizes for the array and its set mean no path is listed twice; the loop then checks
        // that no path ends with a slash.
        assertEquals(paths.length, new HashSet<String>(Arrays.asList(paths)).size());
        for (String path : paths) {
            assertFalse(path, path.endsWith("/"));
        }
    }

    @Test
    public void storageSettingDefaultsToRootAndMakesCustomStorage() {
        // With nothing stored, the setting falls back to ROOT_PATH and the storage is not custom;
        // a stored path other than the root makes it custom.
        assertEquals(ScanType.ROOT_PATH, AppSettings.getSdcardPath(context));
        assertFalse(ScanType.isCustomStorage(context));

        // The settings list stores the chosen volume under sp_key_sdcard_path.
        PreferenceHelper.putString2(context, context.getString(R.string.sp_key_sdcard_path), "/storage/1234-ABCD");
        assertEquals("/storage/1234-ABCD", AppSettings.getSdcardPath(context));
        assertTrue(ScanType.isCustomStorage(context));
    }

    @Test
    public void storageStatsAreTotalAvailableUsed() {
        File dir = context.getFilesDir();
        // The array holds total, available and used, with used equal to total minus available;
        // getSize gives the same total.
        long[] stats = StorageUtils.getStorageStats(dir.getPath());
        assertTrue(stats[0] > 0);
        assertTrue(stats[1] <= stats[0]);
        assertEquals(stats[0] - stats[1], stats[2]);
        assertEquals(stats[0], StorageUtils.getSize(dir.getPath()));
        // A path that does not exist counts as an empty volume.
        assertEquals(0, StorageUtils.getSize("/no/such/volume"));
    }
}
