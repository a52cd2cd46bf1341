package base.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import base.util.AppSettings;

/**
 * Sizes of storage volumes, in bytes. A volume that cannot be read counts 0 throughout.
 */
public class StorageUtils {

    /**
     * {total, available, used} of the volume that holds path; available is what this app may
     * still write, used is total minus available.
     */
    public static long[] getStorageStats(String path) {
        long[] stats = new long[3];
        File file = new File(path);
        stats[0] = file.getTotalSpace();
        stats[1] = file.getUsableSpace();
        stats[2] = stats[0] - stats[1];
        return stats;
    }

    /**
     * Total size of the volume that holds path.
     */
    public static long getSize(String path) {
        return getStorageStats(path)[0];
    }

    /**
     * The internal storage: the data partition.
     */
    public static long getTotalInternalSize() {
        return getStorageStats(Environment.getDataDirectory().getPath())[0];
    }

    public static long getAvailableInternalSize() {
        return getStorageStats(Environment.getDataDirectory().getPath())[1];
    }

    /**
     * The external storage: the volume chosen in the settings, by default the primary one.
     */
    public static long getTotalExternalSize(Context context) {
        return getStorageStats(AppSettings.getSdcardPath(context))[0];
    }

    public static long getAvailableExternalSize(Context context) {
        return getStorageStats(AppSettings.getSdcardPath(context))[1];
    }
}
