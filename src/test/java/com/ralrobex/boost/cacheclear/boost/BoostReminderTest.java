/*
 * Sets the shadow memory info to a chosen free share, starts SmartReminderService as its alarm
 * would, and polls for up to 10 s for notification 12. With 60% in use nothing is posted. With 90%
 * in use a reminder is posted whose tap opens BoostActivity, and the boost screen cancels it. A
 * second high reading within the period stays silent.
 */
package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.boost.cacheclear.reminder.SmartReminderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.os.hardware.MemoryUtils;

/** The reminder alarm's service posts notification 12 when memory runs high; it opens boost. */
@RunWith(RobolectricTestRunner.class)
public class BoostReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        BoostActivityTest.dropSingletons();
    }

    private Notification remindWithFree(int percentFree) throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The free share is taken from the reported total: with 10, availMem is a tenth of it,
        // which the reminder shows as 90% usage.
        info.availMem = MemoryUtils.getTotalMemory() * percentFree / 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // As ReminderAlarm's alarm starts it; the service works on its own thread.
        Intent alarm = new Intent(app, SmartReminderService.class).putExtra("reminder", BoostReminder.TAG);
        Robolectric.buildService(SmartReminderService.class, alarm).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The service posts from its own thread, so this polls 200 times at 50 ms; null after that
        // means no reminder was posted.
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(12) == null; i++) {
            Thread.sleep(50);
        }
        return shadowOf(manager).getNotification(12);
    }

    @Test
    public void highMemoryPostsTheReminderThatOpensBoost() throws Exception {
        // 60% in use is below the default threshold of 75%.
        assertNull(remindWithFree(40));

        Notification reminder = remindWithFree(10);
        assertEquals("Memory usage is at 90%, tap to boost", reminder.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(BoostActivity.class.getName(), open.getComponent().getClassName());
        // Opening boost from the notification's saved intent cancels notification 12.
        Robolectric.buildActivity(BoostActivity.class, open).setup();
        // The boost screen takes the reminder down.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12));

        // Within the period no second reminder comes.
        assertNull(remindWithFree(10));
    }
}
