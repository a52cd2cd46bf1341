package com.ralrobex.boost.cacheclear.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import base.android.app.BaseApplication;

import com.ralrobex.boost.cacheclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * With muting on, a notification of a muted app becomes a row of notification_db.db and the
 * summary notification 1000 is posted; other apps' notifications are left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotificationMonitorTest {

    @Test
    public void mutedAppNotificationIsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationPrefs.getInstance(context).setBoolean("is_muted_enable", true);
        NotificationItem muted = new NotificationItem();
        muted.setTitle("Chat");
        muted.setContent("com.example.chat");
        NotificationDatabase database = NotificationDatabase.getInstance(context);
        assertTrue(database.insertMutedApp(muted));

        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        StatusBarNotification chat = posted(context, "com.example.chat", 7, "Anna", "See you at 8", 1234L);
        monitor.onNotificationPosted(chat);
        monitor.onNotificationPosted(posted(context, "com.example.mail", 8, "Bob", "Hello", 2345L));

        // Writes run on the database looper; a marker queued behind them tells when they are done.
        CountDownLatch done = new CountDownLatch(1);
        database.handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        ArrayList<NotificationBean> rows = database.getAllNotifications();
        assertEquals(1, rows.size());
        NotificationBean row = rows.get(0);
        assertEquals("com.example.chat", row.getPkg());
        assertEquals(chat.getKey(), row.getKey());
        assertEquals(7, row.getId());
        assertEquals("Anna", row.getTitle());
        assertEquals("See you at 8", row.getContent());
        assertEquals(1234L, row.getPostTime());

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1000));
    }

    private static StatusBarNotification posted(Context context, String pkg, int id, String title, String text,
                                                 long postTime) {
        Notification notification = new NotificationCompat.Builder(context, "channel")
                .setSmallIcon(R.drawable.ic_stat_notify_setting)
                .setContentTitle(title)
                .setContentText(text)
                .build();
        return new StatusBarNotification(pkg, pkg, id, "tag", Process.myUid(), 0, notification,
                Process.myUserHandle(), null, postTime);
    }
}
