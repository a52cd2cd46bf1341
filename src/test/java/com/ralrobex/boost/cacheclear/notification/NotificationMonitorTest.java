/*
 * Drives NotificationMonitor through Robolectric's listener-service shadow. Each post() registers
 * a StatusBarNotification as active and then hands it to onNotificationPosted, so the monitor sees
 * the same item the shadow later returns from getActiveNotifications(). The muting preference and
 * the muted-app row are written before the service is built. After the database looper drains, the
 * test checks the stored rows, the keys still active and the summary under id 1000. The second
 * phase switches muting off and posts again, and it relies on the first phase's row still being
 * the only one.
 */
package com.ralrobex.boost.cacheclear.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.ralrobex.boost.cacheclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * With muting on, a notification of a muted app becomes a row of notification_db.db (the same key
 * replaces it), the summary notification 1000 is posted and the original is cancelled; other apps'
 * and this app's notifications are left alone, and with muting off nothing is captured.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorTest {

    /**
     * Assigned in the test before post() or activeKeys() run; both helpers read it and would throw
     * if called first.
     */
    private NotificationMonitor monitor;
    /**
     * Shadow of monitor; addActiveNotification on it is what makes getActiveNotifications() report
     * a posted item.
     */
    private ShadowNotificationListenerService shadow;

    /**
     * Blocks for up to five seconds; assertTrue turns a timeout into a failure, so later reads
     * never race pending inserts.
     */
    private static void waitForWrites(NotificationDatabase database) throws InterruptedException {
        // Writes run on the database looper; a marker queued behind them tells when they are done.
        CountDownLatch done = new CountDownLatch(1);
        database.handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void mutedAppNotificationIsCapturedOthersLeftAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Runs before any getInstance call below, so whatever it resets is in place before
        // NotificationPrefs or NotificationDatabase is fetched.
        AppSettingActivityTest.dropSingletons();
        NotificationPrefs.getInstance(context).setBoolean("is_muted_enable", true);
        NotificationItem muted = new NotificationItem();
        muted.setTitle("Chat");
        // The package name goes into content; com.example.chat is the package the first two posts
        // use.
        muted.setContent("com.example.chat");
        NotificationDatabase database = NotificationDatabase.getInstance(context);
        // insertMutedApp must report success, or the capture checks below would fail for a setup
        // reason.
        assertTrue(database.insertMutedApp(muted));

        // Built only after the preference and the muted row exist.
        monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        shadow = Shadow.extract(monitor);
        StatusBarNotification chat = post(context, "com.example.chat", 7, "Anna", "See you at 8", 1234L);
        // Same package, tag and id 7 with a later post time, so the key matches chat's; the single
        // row keeps that key but takes this update's text and time.
        StatusBarNotification update = post(context, "com.example.chat", 7, "Anna", "See you at 9", 2345L);
        // A package with no muted row and this app's own package; both are expected to stay
        // active.
        StatusBarNotification mail = post(context, "com.example.mail", 8, "Bob", "Hello", 2345L);
        StatusBarNotification own = post(context, context.getPackageName(), 9, "Junk", "1 GB", 2345L);
        waitForWrites(database);

        ArrayList<NotificationBean> rows = database.getAllNotifications();
        // Exactly one row: the update replaced the first capture, and mail and own were not
        // stored.
        assertEquals(1, rows.size());
        NotificationBean row = rows.get(0);
        assertEquals("com.example.chat", row.getPkg());
        assertEquals(chat.getKey(), row.getKey());
        assertEquals(7, row.getId());
        assertEquals("Anna", row.getTitle());
        assertEquals("See you at 9", row.getContent());
        assertEquals(2345L, row.getPostTime());
        // Only mail and own remain active, so both chat posts were cancelled after capture.
        assertEquals(new HashSet<>(Arrays.asList(mail.getKey(), own.getKey())), activeKeys());

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The summary is posted through NotificationManager under id 1000 and carries a custom
        // contentView.
        Notification summary = shadowOf(nm).getNotification(1000);
        assertNotNull(summary.contentView);
        Intent open = shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals(NotificationListActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 passed to getIntExtra would expose a missing from extra; it must be 2.
        assertEquals(2, open.getIntExtra("from", 0));

        // Muting off: the muted app's next notification stays where it is.
        NotificationPrefs.getInstance(context).setBoolean("is_muted_enable", false);
        // New id 10, so this item can be told apart from the cancelled ones.
        StatusBarNotification later = post(context, "com.example.chat", 10, "Anna", "Late", 3456L);
        waitForWrites(database);
        // Still one row: nothing was captured while muting was off.
        assertEquals(1, database.getAllNotifications().size());
        assertTrue(activeKeys().contains(later.getKey()));
    }

    /**
     * Collects the keys the shadow still reports as active; any item the monitor cancelled is
     * absent.
     */
    private HashSet<String> activeKeys() {
        HashSet<String> keys = new HashSet<>();
        for (StatusBarNotification sbn : monitor.getActiveNotifications()) {
            keys.add(sbn.getKey());
        }
        return keys;
    }

    /**
     * Uses pkg as both package and op package, tag "tag", this process's uid and user, and the
     * given post time. The item is added to the shadow before onNotificationPosted, so a cancel
     * issued inside that call removes it; added afterwards, it would stay active.
     */
    private StatusBarNotification post(Context context, String pkg, int id, String title, String text, long postTime) {
        Notification notification = new NotificationCompat.Builder(context, "channel")
                .setSmallIcon(R.drawable.ic_stat_notify_setting)
                .setContentTitle(title)
                .setContentText(text)
                .build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, "tag", Process.myUid(), 0, notification,
                Process.myUserHandle(), null, postTime);
        shadow.addActiveNotification(sbn);
        monitor.onNotificationPosted(sbn);
        return sbn;
    }
}
