package com.ralrobex.boost.cacheclear.notification;

/**
 * The callback interface will be called after the notification changed, such as add, remove.
 */
public interface NotificationChangeListener {

    /**
     * Called with null after notifications were removed.
     *
     * @param notification Always null from the data manager.
     */
    void onNotificationAdded(NotificationBean notification);

    /**
     * Called with a notification that has just been added.
     *
     * @param notification The notification added.
     */
    void onNotificationRemoved(NotificationBean notification);
}
