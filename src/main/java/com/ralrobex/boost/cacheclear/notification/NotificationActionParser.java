/*
 * Base type for turning a Notification's actions into a NotificationAction array.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Notification;

public abstract class NotificationActionParser {

    public abstract NotificationAction[] parseActions(Notification notification);
}
