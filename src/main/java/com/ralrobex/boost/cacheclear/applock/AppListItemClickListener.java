package com.ralrobex.boost.cacheclear.applock;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;

/**
 * Row taps of the app list: locks or unlocks the app in tb_applock, or, when a permission is
 * missing, opens the system screen that grants it.
 */
class AppListItemClickListener implements AppLockListener {
    final AppListLoadCallback callback;

    AppListItemClickListener(AppListLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Flips the lock: a locked app loses its row (and its MonitorImpl entry, through the
     * provider), an unlocked one gets a row. appInfo.locked follows, for the button to show.
     */
    @Override
    public void onAppLocked(View view, AppInfo appInfo) {
        AppListActivity activity = callback.activity;
        if (appInfo.isLocked()) {
            activity.database.removeLock(appInfo.packageName);
            activity.lockedPackages.remove(appInfo.packageName);
            appInfo.locked = false;
        } else {
            activity.database.addLock(appInfo);
            if (!activity.lockedPackages.contains(appInfo.packageName)) {
                activity.lockedPackages.add(appInfo.packageName);
            }
            appInfo.locked = true;
        }
    }

    @Override
    public void onOverlayPermissionMissing() {
        AppListActivity activity = callback.activity;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Opens the usage access settings with the guide overlay on top; AppListActivity takes the
     * overlay away again when it resumes.
     */
    @Override
    public void onUsagePermissionMissing() {
        AppListActivity activity = callback.activity;
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        activity.applySkinTheme();
    }
}
