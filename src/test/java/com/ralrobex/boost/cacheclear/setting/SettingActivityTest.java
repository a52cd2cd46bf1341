/*
 * Tests SettingActivity end to end: picking a reminder interval, toggling the WhatsApp reminder
 * and auto boost, opening the whitelist, and choosing an orientation. The effects are checked
 * through alarms, recorded service and activity starts, and broadcasts. The first test then
 * destroys the screen and opens a new one to check the stored values come back. tap() is shared
 * with other tests in this package, and alarmFor() finds a scheduled alarm by the target of its
 * saved intent.
 */
package com.ralrobex.boost.cacheclear.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.text.format.DateUtils;
import android.widget.ListView;

import base.util.PreferenceHelper;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.SplashActivity;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.notifier.AlarmScheduler;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;
import com.ralrobex.boost.cacheclear.reminder.SmartReminderService;
import com.ralrobex.boost.cacheclear.whitelist.AWhitelist2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;

/** The settings screen: reminder interval, WhatsApp reminder, auto boost and whitelist rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Clicks every row whose adapter item is the preference for keyId, then idles the main looper
     * so listeners and posted work run before the caller asserts.
     */
    static void tap(SettingActivity settings, int keyId) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(settings.getString(keyId))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches on the component class name, or on the action when the intent names no component.
     * Returns the first match, or null when none matches.
     */
    private ScheduledAlarm alarmFor(String className) {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (className.equals(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void changesTakeEffectAndSurviveARestart() throws Exception {
        // The alarm singletons keep the app they were first made with; this test's app is new.
        TestApps.dropSingletons(AlarmScheduler.class, ReminderAlarm.class);
        // The controller is kept so this screen can be paused, stopped and destroyed before a new
        // one is opened.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup();
        SettingActivity settings = controller.get();

        // Reminder interval "Every 7 days": the junk reminder's alarm is set again at that period.
        tap(settings, R.string.key_interval);
        // Guards that index 3 really is the seven-day entry before it is picked.
        assertEquals("Every 7 days", app.getResources().getStringArray(R.array.setting_trash_remind_entries)[3]);
        com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.pick(3);
        // The junk reminder alarm carries an action rather than a component, so it is looked up by
        // that action.
        ScheduledAlarm remind = alarmFor("com.ralrobex.boost.cacheclear.notifier.remind");
        assertEquals(7 * DateUtils.DAY_IN_MILLIS, remind.getIntervalMs());

        // The WhatsApp reminder switch (on by default) cancels its alarm, and sets it again.
        tap(settings, R.string.key_whatsapp_remind);
        // The first tap turns the switch off, so no SmartReminderService alarm remains.
        assertNull(alarmFor(SmartReminderService.class.getName()));
        tap(settings, R.string.key_whatsapp_remind);
        // The second tap sets the alarm again with its eight-hour period.
        assertEquals(8 * DateUtils.HOUR_IN_MILLIS, alarmFor(SmartReminderService.class.getName()).getIntervalMs());
        // A third tap leaves the switch off, which the reopened screen must show.
        tap(settings, R.string.key_whatsapp_remind);

        // Auto boost off, then on: the service is started again.
        ShadowApplication shadow = shadowOf(app);
        tap(settings, R.string.settings_pref_auto_run_key);
        assertFalse(AutoBoostService.enabled);
        // Drains the recorded starts so the next one read comes from switching back on.
        while (shadow.getNextStartedService() != null) {
            continue;
        }
        AutoBoostService.running = false;
        tap(settings, R.string.settings_pref_auto_run_key);
        assertEquals(AutoBoostService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        // The whitelist row is found by the literal key "whitelist" and opens AWhitelist2.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference("whitelist")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals(AWhitelist2.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A new screen shows the stored values.
        controller.pause().stop().destroy();
        // The new screen reads its values from storage, not from the destroyed screen.
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertEquals(app.getResources().getStringArray(R.array.setting_trash_remind_entries)[3],
                settings.findPreference(app.getString(R.string.key_interval)).getSummary().toString());
        // Unchecked because the WhatsApp switch was tapped three times.
        assertFalse(((CheckBoxPreference) settings.findPreference(app.getString(R.string.key_whatsapp_remind))).isChecked());
    }

    @Test
    public void orientationChoiceRelaunchesTheApp() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        assertEquals(app.getString(R.string.setting_orientation_title),
                settings.findPreference(app.getString(R.string.key_orientation)).getTitle().toString());

        // Landscape: the app is opened again from its launcher entry and then told to end. A phone
        // (orientation_value 0) keeps portrait, so portrait is what is stored.
        tap(settings, R.string.key_orientation);
        com.ralrobex.boost.cacheclear.appmanager.AppManagerTests.pick(0);
        // The relaunch is recorded on the settings activity's shadow.
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // The stored orientation is "1", with null as the default when the key is absent.
        assertEquals("1", PreferenceHelper.getString2(app, app.getString(R.string.key_orientation), null));
        // Advancing the clock one second lets the delayed kill broadcast go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The most recent broadcast carries the kill action.
        assertEquals("com.ralrobex.boost.cacheclear.kill",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }
}
