/*
 * Posts two reminders through NotificationHelper and follows them through clearing, refreshing and
 * cancelling. The helper remembers each reminder it posts. A refresh posts again only the ones not
 * cleared, and cancel() removes every notification.
 */
package com.ralrobex.boost.cacheclear.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Reminders stay known to the helper until their screen clears them: refresh posts the ones still
 * showing again, cancel() takes them all down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

    @Test
    public void remindersAreRepostedUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(nm);
        NotificationHelper helper = NotificationHelper.getInstance(context);

        helper.showNotification(11, "1 GB of junk", "Junk files found", "App", NotificationActivity.class);
        helper.showNotification(17, "WhatsApp media", "WhatsApp", "Scan", AccessTipActivity.class);
        Notification junk = shadow.getNotification(11);
        assertNotNull(junk);
        assertEquals("Junk files found", junk.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The reminder's content PendingIntent must open the activity class that was passed to
        // showNotification.
        Intent target = shadowOf(junk.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), target.getComponent().getClassName());

        // The junk screen clears its reminder; a refresh brings back only the other one.
        NotificationHelper.cancelNotification(context, 11);
        // Clearing the manager makes any notification seen afterwards the result of the refresh
        // alone.
        nm.cancelAll();
        helper.refresh();
        assertNull(shadow.getNotification(11));
        // Reminder 11 was cleared from the helper, so only 17 is posted again.
        assertNotNull(shadow.getNotification(17));

        helper.cancel();
        // The shadow counts active notifications, so zero means cancel() removed them all.
        assertEquals(0, shadow.size());
    }
}
