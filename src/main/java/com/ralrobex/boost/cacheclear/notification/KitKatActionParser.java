/*
 * Converts a notification's actions into NotificationAction objects, one per Notification.Action
 * in the same order, copying icon, title and intent directly. Remote inputs come from
 * parseRemoteInputs, which gives null here and is overridden by LollipopActionParser.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.support.v4.app.RemoteInput;

@TargetApi(19)
class KitKatActionParser extends NotificationActionParser {

    public RemoteInput[] parseRemoteInputs(Notification.Action action) {
        return null;
    }

    @Override
    public NotificationAction[] parseActions(Notification notification) {
        // No actions gives null rather than an empty array.
        if (notification.actions == null) {
            return null;
        }

        final int actionCount = notification.actions.length;
        NotificationAction[] notificationAction = new NotificationAction[notification.actions.length];
        for (int i = 0; i < actionCount; i++) {
            RemoteInput[] x = parseRemoteInputs(notification.actions[i]);
            notificationAction[i] = new NotificationAction(
                    notification.actions[i].icon,
                    notification.actions[i].title,
                    notification.actions[i].actionIntent, x);
        }
        return notificationAction;
    }
}
