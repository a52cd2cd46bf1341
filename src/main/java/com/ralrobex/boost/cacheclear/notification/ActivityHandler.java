/*
 * Handles message 10 by reloading the enabled and disabled notification items from
 * InstalledAppManager, rebuilding the settings screen's groups, refreshing its list adapter,
 * expanding one group and hiding extraView. The activity is held through a WeakReference, so a
 * message handled after the activity has been collected does nothing.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ActivityHandler extends Handler {
    private WeakReference<Activity> activityRef = null;

    public ActivityHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The constructor accepts any Activity, but this cast requires an AppSettingActivity.
        AppSettingActivity activity = (AppSettingActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 10: // 刷新应用列表
                    ArrayList<NotificationItem> enabledAppInfos = InstalledAppManager.getInstance(activity).getEnabledApps();
                    ArrayList<NotificationItem> disabledAppInfos = InstalledAppManager.getInstance(activity).getDisabledApps();
                    activity.buildGroups(enabledAppInfos, disabledAppInfos);
                    activity.listAdapter.notifyDataSetChanged();
                    // Expansion uses raw group indices after buildGroups: with two or more groups
                    // the second one is opened, otherwise the only one.
                    if (activity.groups.size() > 1) {
                        activity.expandListView.expandGroup(1);
                    } else {
                        activity.expandListView.expandGroup(0);
                    }
                    activity.extraView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
