/*
 * Reacts when an app is uninstalled, but not when the removal is part of an update. It may first
 * start a leftover-file scan for that package. It then notifies the registered PackageListeners
 * and resets cooling and update-time state in the junk and boost stores. Listeners are held in one
 * static list for the whole process, and their owners must remove them.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.boost.BoostDataManager;
import com.ralrobex.boost.cacheclear.clean.JunkStatsStore;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverScanner;
import com.d.a.a.ads.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class PackageEventReceiver extends BroadcastReceiver {
    public static final String TAG = PackageEventReceiver.class.getSimpleName();
    /**
     * Static, so registrations outlive any one receiver instance and are shared process-wide.
     */
    private static List<PackageListener> listeners = new ArrayList<PackageListener>();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The data string has the form "package:" plus the name, and stripping the scheme
            // leaves the package name; a null data string throws and is logged by the catch.
            String packageName = intent.getDataString().replace("package:", "");
            String action = intent.getAction();
            // EXTRA_REPLACING is true when the removal is followed by a reinstall, so updates are
            // ignored.
            boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if(!isReplacing && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                AdConfig config = RemoteConfigManager.getInstance(context.getApplicationContext()).getConfig();
                // The leftover scan runs only when the config's banner flag is exactly "on"; the
                // notification below runs either way.
                if(config.getBannerEnabled().equals("on")) {
                    LeftoverScanner.getInstance(context.getApplicationContext()).startScan(packageName);
                }
                notifyPackageRemoved(context.getApplicationContext(), packageName);
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    private void notifyPackageRemoved(Context context, String packageName) {
        // 通过监听回调
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPackageRemoved(packageName);
        }
        JunkStatsStore.getInstance(context).cancelCooling();
        BoostDataManager.getInstance(context).clearUpdateTime();
    }

    /**
     * Adding the same listener twice makes it fire twice; each removeListener call drops one
     * occurrence.
     */
    public static void addListener(PackageListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PackageListener listener) {
        listeners.remove(listener);
    }
}
