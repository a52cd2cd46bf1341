package com.ralrobex.boost.cacheclear.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;

import base.util.storage.ScanType;

import java.io.File;
import java.io.RandomAccessFile;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The junk reminder: the alarm the splash sets from the interval setting fires the remind
 * broadcast, CommandReceiver queues NotifierServiceJob, which posts notification 11 at 600 MB of
 * junk or more (temp files count) and otherwise sets its retry alarm, twice at most.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkNotifierTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    private void runQueuedJob() {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        JobInfo job = jobs.getPendingJob(8001);
        assertNotNull(job);
        assertEquals(NotifierServiceJob.class.getName(), job.getService().getClassName());
        jobs.cancel(8001);
        NotifierServiceJob service = Robolectric.buildService(NotifierServiceJob.class).create().get();
        service.onHandleWork(new Intent(app, NotifierServiceJob.class));
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remindAlarmRunsTheJobThatRetriesThenPostsTheReminder() throws Exception {
        for (Class<?> type : new Class<?>[] {AlarmScheduler.class, WidgetBoxConfig.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Every three days ("2"), first at 08:00 three days from today.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_interval), "2").commit();
        AlarmScheduler.getInstance(app).start();
        ShadowAlarmManager.ScheduledAlarm repeating = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, repeating.type);
        assertEquals(3 * AlarmManager.INTERVAL_DAY, repeating.interval);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, 8);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        assertEquals(first.getTimeInMillis() / 1000 + 3 * 24 * 3600, repeating.triggerAtTime / 1000);

        // Little junk: the job sets a one-shot retry 8 h ahead, twice, then waits for the next round.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (int round = 1; round <= 3; round++) {
            long now = System.currentTimeMillis();
            fire(repeating);
            runQueuedJob();
            List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
            assertEquals(1, set.size());
            if (round < 3) {
                assertEquals(0, set.get(0).interval);
                assertTrue(Math.abs(set.get(0).triggerAtTime - now - 8 * 3600 * 1000L) < 60000);
                repeating = set.get(0);
            } else {
                assertSame(repeating, set.get(0));
            }
            assertNull(shadowOf(nm).getNotification(11));
        }
        assertEquals(0, WidgetBoxConfig.getInstance(app).getCount(app));

        // A 700 MB temp file (sparse) that the media store lists: notification 11 opens the cleaner.
        ApkCleanerTest.MediaFiles media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        File download = new File(ScanType.ROOT_PATH, "Download");
        download.mkdirs();
        File temp = new File(download, "session.tmp");
        try (RandomAccessFile file = new RandomAccessFile(temp, "rw")) {
            file.setLength(700L * 1024 * 1024);
        }
        ContentValues row = new ContentValues();
        row.put("_data", temp.getAbsolutePath());
        row.put("_size", temp.length());
        media.insert(Uri.parse("content://media/external/file"), row);
        app.sendBroadcast(new Intent("com.ralrobex.boost.cacheclear.notifier.remind").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runQueuedJob();
        Notification junk = shadowOf(nm).getNotification(11);
        assertNotNull(junk);
        assertEquals(app.getString(R.string.local_notification_title2),
                junk.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(CleanActivity.class.getName(),
                shadowOf(junk.contentIntent).getSavedIntent().getComponent().getClassName());
        temp.delete();
    }
}
