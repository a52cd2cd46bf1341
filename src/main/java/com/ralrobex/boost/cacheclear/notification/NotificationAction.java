/*
 * Holds one notification action and provides a factory that extracts the actions from a
 * Notification. fromNotification delegates to a NotificationActionParser that is chosen by SDK
 * level and reused through a static soft reference.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.support.v4.app.RemoteInput;

import java.lang.ref.SoftReference;

public class NotificationAction {
    private static SoftReference<NotificationActionParser> implCache = new SoftReference<>(null);
    public final PendingIntent actionIntent;
    public final int icon;
    public final RemoteInput[] remoteInputs;
    public final CharSequence title;

    NotificationAction(int icon, CharSequence title, PendingIntent intent, RemoteInput[] remoteInputs) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = intent;
        this.remoteInputs = remoteInputs;
    }

    // Picks the parser for the running platform version and keeps it in a soft cache
    @TargetApi(16)
    private static NotificationActionParser selectImpl() {
        NotificationActionParser result;
        // The soft reference may be cleared under memory pressure, and the next call then builds
        // and caches a fresh parser.
        NotificationActionParser impl = implCache.get();
        if (impl != null) {
            return impl;
        }
        // Example: API 19 gets KitKatActionParser, API 20 or higher gets LollipopActionParser, and
        // anything below 19 gets LegacyActionParser.
        if (Build.VERSION.SDK_INT >= 20) {
            result = new LollipopActionParser();
        } else if (Build.VERSION.SDK_INT >= 19) {
            result = new KitKatActionParser();
        } else {
            result = new LegacyActionParser();
        }
        implCache = new SoftReference<>(result);
        return result;
    }

    static NotificationAction[] fromNotification(Notification n) {
        return selectImpl().parseActions(n);
    }
}
