package util.app.size.query;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.File;

/**
 * Size of an installed app, in bytes.
 */
public final class AppSizeQuery {

    private AppSizeQuery() {
    }

    /**
     * Code, data and cache from the system's storage stats (Android 8.0 and newer, needs usage
     * access); otherwise, or when the stats cannot be had, the size of the APK. 0 for a package
     * that is not installed.
     */
    public static long getTotalSize(Context context, String packageName) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForUid(info.storageUuid, info.uid);
                return stats.getAppBytes() + stats.getDataBytes();
            } catch (Exception e) {
                // no usage access or no stats: fall back to the APK size
            }
        }
        return info.sourceDir == null ? 0L : new File(info.sourceDir).length();
    }
}
