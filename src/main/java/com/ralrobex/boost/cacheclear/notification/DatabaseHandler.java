/*
 * Runs queued writes for the notification store on the thread whose looper created it, passing
 * each message to a method of the owning NotificationDatabase according to its code.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.os.Handler;
import android.os.Message;

class DatabaseHandler extends Handler {
    final NotificationDatabase owner;

    DatabaseHandler(NotificationDatabase database) {
        owner = database;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 1 inserts the NotificationBean in obj, 2 deletes notification rows whose key
        // equals obj, 3 empties the notifications table, and 4 deletes rows whose package equals
        // obj; other codes are ignored.
        switch (msg.what) {
            case 1:
                owner.insertNotification((NotificationBean) msg.obj);
                break;
            case 2:
                owner.deleteByColumn(NotificationDbHelper.TAB_NOTIFICATIONS, NotificationDbHelper.NOTIFICATION_KEY,
                        (String) msg.obj);
                break;
            case 3:
                owner.clearTable(NotificationDbHelper.TAB_NOTIFICATIONS);
                break;
            case 4:
                owner.deleteByColumn(NotificationDbHelper.TAB_NOTIFICATIONS, NotificationDbHelper.PKG_NAME,
                        (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
