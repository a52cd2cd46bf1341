package base.util.storage;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.util.AppSettings;

/**
 * Where the scans look: the root of the primary external storage, and the roots of all storage
 * volumes the device offers.
 */
public class ScanType {

    /**
     * The primary external storage root, e.g. /storage/emulated/0 (no trailing slash). It is the
     * default storage setting and the root that database paths are relative to.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    private static String[] paths = {ROOT_PATH};

    /**
     * Finds the storage volumes: ROOT_PATH first, then the root of every other mounted volume
     * that has a folder for this app (secondary SD cards, USB storage).
     */
    public static void init(Context context) {
        List<String> found = new ArrayList<String>();
        found.add(ROOT_PATH);
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            // null stands for a volume that is not mounted
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            if (end > 0 && !found.contains(path.substring(0, end))) {
                found.add(path.substring(0, end));
            }
        }
        paths = found.toArray(new String[0]);
    }

    /**
     * The volume roots found by init, or ROOT_PATH alone before it.
     */
    public static String[] getPaths() {
        return paths;
    }

    /**
     * Whether the storage chosen in the settings is another than ROOT_PATH.
     */
    public static boolean isCustomStorage(Context context) {
        return !ROOT_PATH.equals(AppSettings.getSdcardPath(context));
    }
}
