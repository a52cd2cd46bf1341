package com.ralrobex.boost.cacheclear.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

/**
 * Turns a posted status-bar notification into a NotificationBean. Title and text come from the
 * notification extras (API 19+); the big text stands in for an empty text.
 */
public class NotificationParser {

    /**
     * Returns null when the record carries no notification.
     */
    public NotificationBean parse(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification == null) {
            return null;
        }
        NotificationBean bean = new NotificationBean();
        bean.setId(sbn.getId());
        bean.setPkg(sbn.getPackageName());
        bean.setTag(sbn.getTag());
        bean.setPostTime(sbn.getPostTime());
        // The key exists from API 20; older records get one built the same way from package, id
        // and tag, so a repost of the same notification still replaces the stored one.
        if (Build.VERSION.SDK_INT >= 20) {
            bean.setKey(sbn.getKey());
        } else {
            bean.setKey(sbn.getPackageName() + "|" + sbn.getId() + "|" + sbn.getTag());
        }
        bean.setTicker(toText(notification.tickerText));

        Bundle extras = NotificationCompat.getExtras(notification);
        if (extras != null) {
            bean.setTitle(toText(extras.getCharSequence(NotificationCompat.EXTRA_TITLE)));
            String content = toText(extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
            if (TextUtils.isEmpty(content)) {
                content = toText(extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT));
            }
            bean.setContent(content);
        }
        bean.setContentIntent(notification.contentIntent);
        return bean;
    }

    private static String toText(CharSequence text) {
        return text == null ? null : text.toString();
    }
}
