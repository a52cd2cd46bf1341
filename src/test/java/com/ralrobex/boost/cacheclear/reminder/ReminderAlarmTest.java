/*
 * Checks the reminder alarms that MyApp.onCreate sets for an activated install that has WhatsApp
 * present. There must be exactly two repeating alarms, with the periods and first trigger times
 * asserted below. Then WhatsApp is removed, its alarm's PendingIntent is fired, and the started
 * SmartReminderService is run by hand; afterwards only the boost alarm may remain. alarmsByName()
 * keys every scheduled alarm by its "reminder" extra and asserts that each one targets
 * SmartReminderService.
 */
package com.ralrobex.boost.cacheclear.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.BoostReminder;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * An activated install's start sets one repeating alarm per reminder; each fires
 * SmartReminderService with its name. The WhatsApp reminder stops its own alarm once WhatsApp is
 * gone, and the boost alarm stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * Alarms that share a reminder name collapse into one map entry, so the size check counts
     * distinct names.
     */
    private HashMap<String, ShadowAlarmManager.ScheduledAlarm> alarmsByName() {
        HashMap<String, ShadowAlarmManager.ScheduledAlarm> byName = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(SmartReminderService.class.getName(), fired.getComponent().getClassName());
            byName.put(fired.getStringExtra("reminder"), alarm);
        }
        return byName;
    }

    @Test
    public void remindersFireTheServiceWithTheirNames() throws Exception {
        // Drops the singleton so ReminderAlarm is built again with this test's application.
        TestApps.dropSingletons(ReminderAlarm.class);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = whatsApp.packageName;
        // A minimal installed package is enough for the package manager to report WhatsApp as
        // present.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        // The reminders are set for activated installs only; this test sets the state the gate reads.
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit()
                .putBoolean("activated", true).commit();
        // Read before onCreate. Each trigger time must land within 60 s of now plus its delay.
        long now = System.currentTimeMillis();
        app.onCreate();

        HashMap<String, ShadowAlarmManager.ScheduledAlarm> set = alarmsByName();
        assertEquals(2, set.size());
        ShadowAlarmManager.ScheduledAlarm boost = set.get(BoostReminder.TAG);
        assertEquals(3 * AlarmManager.INTERVAL_HOUR, boost.interval);
        // Boost first fires one hour from now and then every three hours.
        assertTrue(Math.abs(boost.triggerAtTime - now - AlarmManager.INTERVAL_HOUR) < 60000);
        ShadowAlarmManager.ScheduledAlarm whatsAppAlarm = set.get("WhatsAppScanManage");
        assertEquals(8 * AlarmManager.INTERVAL_HOUR, whatsAppAlarm.interval);
        // WhatsApp first fires three hours from now and then every eight hours.
        assertTrue(Math.abs(whatsAppAlarm.triggerAtTime - now - 3 * AlarmManager.INTERVAL_HOUR) < 60000);

        // The WhatsApp alarm fires after WhatsApp was removed: the service stops that reminder.
        shadowOf(app.getPackageManager()).deletePackage("com.whatsapp");
        // Drains the services started so far, so the next one read comes from the fired alarm.
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        // Sending the PendingIntent makes Robolectric record a service start rather than run the
        // service.
        whatsAppAlarm.operation.send();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("WhatsAppScanManage", started.getStringExtra("reminder"));
        Robolectric.buildService(SmartReminderService.class, started).create().startCommand(0, 1);
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, for the WhatsApp alarm to be
        // cancelled. If it is still there, the size check below fails.
        for (int i = 0; i < 500 && alarmsByName().containsKey("WhatsAppScanManage"); i++) {
            Thread.sleep(20);
        }
        List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf(alarms).getScheduledAlarms();
        // Only the boost alarm is left.
        assertEquals(1, left.size());
        assertEquals(BoostReminder.TAG, shadowOf(left.get(0).operation).getSavedIntent().getStringExtra("reminder"));
    }
}
