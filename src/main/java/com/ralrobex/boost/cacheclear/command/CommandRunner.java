package com.ralrobex.boost.cacheclear.command;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralrobex.boost.cacheclear.clean.AppResetItem;

import base.util.DebugLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the installed user apps for the application reset screen. start() reports each one as a
 * CleanItem whose payload is an AppResetItem; setName names the package the user has just reset,
 * and a SizeListener hears its data size again through onPathSized.
 */
public class CommandRunner extends CleanCommand {

    public static final String TAG = CommandRunner.class.getSimpleName();

    public CommandRunner(Context context) {
        super(context);
    }

    /**
     * Apps other than system apps and this one, with their label, data size (cache included;
     * 0 when the system gives none), icon and last use (0 when unknown). onStart2 gets the number
     * of apps and the summed size.
     */
    @Override
    public void start() {
        int count = 0;
        long totalSize = 0;
        try {
            PackageManager pm = getContext().getPackageManager();
            Map<String, UsageStats> usage = queryUsage();
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            for (int i = 0; i < apps.size() && !isRunning(); i++) {
                ApplicationInfo app = apps.get(i);
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || app.packageName.equals(getContext().getPackageName())) {
                    continue;
                }
                AppResetItem item = new AppResetItem();
                item.packageName = app.packageName;
                item.name = String.valueOf(app.loadLabel(pm));
                item.appName = item.name;
                long[] sizes = PackageSizeReader.read(getContext(), app);
                item.size = sizes != null ? sizes[1] : 0;
                item.iconPath = "package://" + app.packageName;
                UsageStats stats = usage.get(app.packageName);
                item.lastUsedTime = stats != null ? stats.getLastTimeUsed() : 0;
                count++;
                totalSize += item.size;
                if (getListener() != null) {
                    CleanItem cleanItem = new CleanItem(this, this);
                    cleanItem.setIndex(i);
                    cleanItem.setPath(app.packageName);
                    cleanItem.setPayload(item);
                    getListener().onItemFound(cleanItem);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        notifyStart(getContext(), count, totalSize);
    }

    /**
     * Measures the named package again; a SizeListener gets its data size (0 once it is no longer
     * installed). Nothing is reported when the system gives no size.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        if (!(getListener() instanceof SizeListener)) {
            return;
        }
        long size;
        try {
            ApplicationInfo app = getContext().getPackageManager().getApplicationInfo(name, 0);
            long[] sizes = PackageSizeReader.read(getContext(), app);
            if (sizes == null) {
                return;
            }
            size = sizes[1];
        } catch (PackageManager.NameNotFoundException e) {
            size = 0;
        }
        ((SizeListener) getListener()).onPathSized(name, size);
    }

    /**
     * Usage per package since the stats began; empty without usage access or before Android 5.1.
     */
    private Map<String, UsageStats> queryUsage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                UsageStatsManager manager = (UsageStatsManager) getContext().getSystemService(Context.USAGE_STATS_SERVICE);
                Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(0, System.currentTimeMillis());
                if (stats != null) {
                    return stats;
                }
            } catch (Exception e) {
                DebugLog.logException(TAG, e);
            }
        }
        return Collections.emptyMap();
    }
}
