/*
 * Watches posted system notifications and, when muting is on, moves those from muted packages into
 * NotificationDataManager and cancels them in the status bar. Everything else is left untouched,
 * and removals are ignored. The service only receives events once the user grants
 * notification-listener access, which NotificationListActivity checks on resume.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;

import base.util.stats.StatsReporter;

@TargetApi(19)
public class NotificationMonitor extends NotificationListenerService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override // android.service.notification.NotificationListenerService, android.app.Service
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override // android.service.notification.NotificationListenerService
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (NotificationPrefs.getInstance(getApplicationContext()).getBoolean("is_muted_enable", false)) {
            String pkg = sbn.getPackageName();
            // The app's own package is skipped, so its own notifications are never captured or
            // cancelled.
            if (!TextUtils.isEmpty(pkg) && !pkg.equals("com.ralrobex.boost.cacheclear")) {
                ArrayList<String> mutePackages = NotificationDatabase.getInstance(getApplicationContext()).getMutedPackages();
                // The muted list is read from the database for every posted notification; a null
                // or empty list means nothing is muted.
                if (mutePackages != null && mutePackages.size() > 0 && mutePackages.contains(pkg)) {
                    try {
                        NotificationParser parser = new NotificationParser();
                        NotificationBean bean = parser.parse(getApplicationContext(), sbn);
                        if (bean != null) {
                            // Beans with neither a title nor content are not stored, but they are
                            // still cancelled below.
                            if (!TextUtils.isEmpty(bean.getContent()) || !TextUtils.isEmpty(bean.getTitle())) {
                                // Removing by key first means an updated notification replaces its
                                // earlier copy instead of appearing twice.
                                if (NotificationDataManager.getInstance(getApplicationContext()).containsKey(bean.getKey())) {
                                    NotificationDataManager.getInstance(getApplicationContext()).removeByKey(bean.getKey());
                                }
                                NotificationDataManager.getInstance(getApplicationContext()).add(bean);
                            }
                            // Key-based cancel exists only from API 21; older versions cancel by
                            // package, tag and id.
                            if (Build.VERSION.SDK_INT < 21) {
                                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                            } else {
                                cancelNotification(sbn.getKey());
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is reduced to a stats event, so it does not escape the
                        // listener callback.
                        StatsReporter.report(getApplicationContext(), "notifi_monitor_excp");
                    }
                }
            }
        }
    }

    @Override // android.service.notification.NotificationListenerService
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
