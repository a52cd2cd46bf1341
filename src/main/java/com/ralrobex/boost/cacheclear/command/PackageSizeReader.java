package com.ralrobex.boost.cacheclear.command;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Cache and data sizes of an installed app, as the system counts them: from the storage stats on
 * Android 8.0 and newer (needs usage access), from the package manager before.
 */
final class PackageSizeReader {

    /**
     * Longest wait for the package manager's answer about one app.
     */
    private static final long TIMEOUT_MS = 2000;

    /**
     * Bytes of cache, then bytes of data including the cache; null when the system gives no sizes.
     */
    static long[] read(Context context, ApplicationInfo app) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(app.storageUuid, app.packageName, Process.myUserHandle());
                return new long[] {stats.getCacheBytes(), stats.getDataBytes()};
            }
            StatsObserver observer = new StatsObserver();
            context.getPackageManager().getPackageSizeInfo(app.packageName, observer);
            if (!observer.done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) || observer.stats == null) {
                return null;
            }
            PackageStats stats = observer.stats;
            long cache = stats.cacheSize + stats.externalCacheSize;
            return new long[] {cache, cache + stats.dataSize + stats.externalDataSize};
        } catch (Exception e) {
            return null;
        } catch (NoSuchMethodError e) {
            return null;
        }
    }

    /**
     * Receives the package manager's answer on a binder thread.
     */
    private static final class StatsObserver extends IPackageStatsObserver.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        volatile PackageStats stats;

        @Override
        public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
            if (succeeded) {
                stats = packageStats;
            }
            done.countDown();
        }
    }
}
