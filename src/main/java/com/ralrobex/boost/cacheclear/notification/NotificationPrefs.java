/*
 * Wraps the notification_manager_sp SharedPreferences file behind a lazily created singleton built
 * from the application context. setBoolean writes with commit, which writes synchronously, so the
 * flag is stored before the call returns, as InstalledAppManager's run-once seeding relies on.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {
    private static NotificationPrefs instance;
    private final SharedPreferences prefs;

    private NotificationPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("notification_manager_sp", Context.MODE_PRIVATE);
    }

    public static synchronized NotificationPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationPrefs(context);
        }
        return instance;
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
