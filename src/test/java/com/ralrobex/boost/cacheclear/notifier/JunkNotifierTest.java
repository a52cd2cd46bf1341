/*
 * Follows the reminder chain with shadowed AlarmManager and JobScheduler. AlarmScheduler.start()
 * sets a repeating RTC_WAKEUP alarm from the interval preference. Firing that alarm sends a
 * broadcast that enqueues job 8001, and runQueuedJob() runs the job by hand. Because there is
 * little junk, the job sets a one-shot retry alarm instead of posting notification 11. The loop
 * checks that this happens for two rounds and that the third round sets no new alarm.
 */
package com.ralrobex.boost.cacheclear.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The junk reminder: the alarm the splash sets from the interval setting fires the remind
 * broadcast, CommandReceiver queues NotifierServiceJob, which below 600 MB of junk sets its retry
 * alarm, twice at most. (JunkReminderTest covers the notification at 600 MB or more.)
 */
@RunWith(RobolectricTestRunner.class)
public class JunkNotifierTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed alarm service; its scheduled list is what the assertions read.
     */
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * Checks that job 8001 is pending for NotifierServiceJob, then cancels it so the next round's
     * enqueue is checked afresh. It then calls onHandleWork directly, taking the step the
     * scheduler would take.
     */
    private void runQueuedJob() {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        JobInfo job = jobs.getPendingJob(8001);
        assertNotNull(job);
        assertEquals(NotifierServiceJob.class.getName(), job.getService().getClassName());
        jobs.cancel(8001);
        NotifierServiceJob service = Robolectric.buildService(NotifierServiceJob.class).create().get();
        service.onHandleWork(new Intent(app, NotifierServiceJob.class));
    }

    /**
     * Sends the alarm's PendingIntent as the alarm manager would, then idles the main looper so
     * the receiver runs and enqueues the job.
     */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remindAlarmRunsTheJobThatRetriesTwice() throws Exception {
        // Resets these singletons before AlarmScheduler and WidgetBoxConfig are fetched below.
        TestApps.dropSingletons(AlarmScheduler.class, WidgetBoxConfig.class);
        // JobIntentService keeps the job scheduler of the first app that enqueued work.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // Emptying the static map makes the next enqueue build an enqueuer tied to this app's
        // JobScheduler, the one getPendingJob queries.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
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
        // Compared in whole seconds, so sub-second parts cannot change the result: today at
        // 08:00:00 plus 259200 s.
        assertEquals(first.getTimeInMillis() / 1000 + 3 * 24 * 3600, repeating.triggerAtTime / 1000);

        // Little junk: the job sets a one-shot retry 8 h ahead, twice, then waits for the next round.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Rounds 1 and 2 each leave exactly one alarm with interval 0, set 8 h after now to within
        // a minute; round 3 fires the second retry and leaves the list as it was.
        for (int round = 1; round <= 3; round++) {
            long now = System.currentTimeMillis();
            fire(repeating);
            runQueuedJob();
            List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
            assertEquals(1, set.size());
            if (round < 3) {
                assertEquals(0, set.get(0).interval);
                assertTrue(Math.abs(set.get(0).triggerAtTime - now - 8 * 3600 * 1000L) < 60000);
                // The retry alarm is the one fired in the next round.
                repeating = set.get(0);
            } else {
                // Same object as before, so the third run added no alarm.
                assertSame(repeating, set.get(0));
            }
            assertNull(shadowOf(nm).getNotification(11));
        }
        // Read from the instance reset at the start, so 0 reflects only this test's three runs.
        assertEquals(0, WidgetBoxConfig.getInstance(app).getCount(app));
    }
}
