package com.ralrobex.boost.cacheclear.notification;

import android.app.Notification;

/**
 * Below API 19 a notification's actions are not public, so no action is read and the result is
 * null, as for a notification without actions.
 */
class LegacyActionParser extends NotificationActionParser {

    @Override
    public NotificationAction[] parseActions(Notification notification) {
        return null;
    }
}
