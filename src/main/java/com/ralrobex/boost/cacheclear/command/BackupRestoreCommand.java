package com.ralrobex.boost.cacheclear.command;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralrobex.boost.cacheclear.clean.CacheItem;

import base.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The system cache: what the system keeps as cache for each installed app (the "system cache"
 * junk group). start() reports one CleanItem whose payload is the list of apps that have cache;
 * removePaths asks the system to free the caches.
 */
public class BackupRestoreCommand extends CleanCommand {

    public static final String TAG = BackupRestoreCommand.class.getSimpleName();

    public BackupRestoreCommand(Context context) {
        super(context);
    }

    /**
     * Each CacheItem has the package name as key and path, the app's label as name, its cache
     * bytes as size and its icon as "package://<package>". Apps without cache, or whose size the
     * system does not give, are left out. onStart2 gets the number of apps and the summed size.
     */
    @Override
    public void start() {
        List<CacheItem> items = new ArrayList<CacheItem>();
        long totalSize = 0;
        try {
            PackageManager pm = getContext().getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            for (int i = 0; i < apps.size() && !isRunning(); i++) {
                ApplicationInfo app = apps.get(i);
                long[] sizes = PackageSizeReader.read(getContext(), app);
                if (sizes == null || sizes[0] <= 0) {
                    continue;
                }
                CacheItem item = new CacheItem();
                item.key = app.packageName;
                item.path = app.packageName;
                item.name = String.valueOf(app.loadLabel(pm));
                item.size = sizes[0];
                item.iconUri = "package://" + app.packageName;
                items.add(item);
                totalSize += item.size;
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
        if (getListener() != null && !isRunning()) {
            CleanItem cleanItem = new CleanItem(this, this);
            cleanItem.setPayload(items);
            getListener().onItemFound(cleanItem);
        }
        notifyStart(getContext(), items.size(), totalSize);
    }

    /**
     * The system frees app caches only all at once, so every call, with or without a list, asks
     * it to free as much cache as it can. It needs the CLEAR_APP_CACHE permission, which apps
     * hold only before Android 6.0; a refusal is logged.
     */
    @Override
    public void removePaths(List... params) {
        try {
            getContext().getPackageManager().freeStorageAndNotify(Long.MAX_VALUE, null);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        } catch (NoSuchMethodError e) {
            DebugLog.logInfo(TAG, "freeStorageAndNotify unavailable");
        }
    }
}
