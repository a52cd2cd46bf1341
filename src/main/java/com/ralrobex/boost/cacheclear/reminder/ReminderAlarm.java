/*
 * Schedules repeating wake-up alarms that start SmartReminderService with a reminder name, and
 * keeps each reminder's timestamps and durations in ReminderPrefs. startReminder and
 * startWhatsAppReminder build the PendingIntent, pick a first trigger time and hand both to
 * startRepeating. checkReminder and checkWhatsAppReminder compare the stored last time with a
 * threshold and reschedule only when it has passed. For a name, the bare key holds the last time,
 * and name + "_Period" and name + "_Interval" hold durations in milliseconds. One shared instance
 * keeps the Context from the first getInstance call.
 */
package com.ralrobex.boost.cacheclear.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.MyApp;

public class ReminderAlarm {

/**
 * Comes from the first getInstance call and is used for every alarm and preference access
 * afterwards.
 */
private Context context;
public static final String tag = ReminderAlarm.class.getSimpleName();
private static ReminderAlarm instance = null;

private ReminderAlarm(Context context) {
    this.context = context;
}

public Context getContext() {
    return context;
}

/**
 * Lazily creates the single instance. Later calls return it and ignore the context they pass.
 */
public static ReminderAlarm getInstance(Context context) {
    if (instance == null) {
        instance = new ReminderAlarm(context);
    }
    return instance;
}

private PendingIntent createPendingIntent(String name) {
    Intent i = new Intent(getContext(), SmartReminderService.class);
    i.putExtra("reminder", name);
    // The service reads the name back from the "reminder" extra. Extras do not tell intents
    // apart, so the name's hash is the request code: each reminder keeps its own alarm.
    return PendingIntent.getService(getContext(), name.hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);
}

/**
 * The first trigger is one interval after the saved last time, or one hour from now if nothing was
 * saved. Example: last saved at 10:00 with the default 3 h interval gives a first alarm at 13:00,
 * then one every 3 h. A first trigger time already in the past makes AlarmManager fire at once.
 */
public void startReminder(String name) {
    DebugLog.logInfo(tag, "SR:start ");
    PendingIntent pIntent = createPendingIntent(name);

    // The repeat spacing is the interval, not getPeriod; the period is only compared against by
    // SmartReminderService.
    long period = getInterval(name);
    long start = System.currentTimeMillis();

    long last = getLastTime(name);
    if (last != 0) {
        start = last + period;
    } else {
        start += DateUtils.HOUR_IN_MILLIS;
    }

    startRepeating(start, period, pIntent);
}

private String periodKey(String name) {
    return name + "_Period";
}

/**
 * The default is one day. SmartReminderService uses it as the minimum gap since the last time
 * before it runs the boost check.
 */
public long getPeriod(String name) {
    String key = periodKey(name);
    return ReminderPrefs.getLong(getContext(), key, DateUtils.DAY_IN_MILLIS);
}

private String intervalKey(String name) {
    return name + "_Interval";
}

/**
 * The default is three hours. It is both the alarm spacing and the gap checkReminder waits before
 * rescheduling.
 */
public long getInterval(String name) {
    String key = intervalKey(name);
    return ReminderPrefs.getLong(getContext(), key, 3 * DateUtils.HOUR_IN_MILLIS);
}

/**
 * Runs only when the remind-threshold setting is above -1. The absolute difference also counts a
 * last time lying in the future. With no saved time (0), delta is the whole current time, far
 * above any interval, so the reminder is started.
 */
public void checkReminder(String name) {
    DebugLog.logInfo(tag, "SR:check ");
    if (AppSettings.getProcessRemindThreshold(getContext()) > -1) {
        long delta = Math.abs(System.currentTimeMillis() - getLastTime(name));
        if (delta > getInterval(name)) {
            startReminder(name);
        }
    }
}

/**
 * A failed read of the notifier preference counts as enabled. It schedules when WhatsApp is
 * installed and the reminder has never been saved or was last saved more than 8 h ago.
 */
public void checkWhatsAppReminder(String name) {
    boolean enabled = true;
    try {
        enabled = ((MyApp) MyApp.getInstance()).getPrefs().getBoolean("sp_key_whatsapp_notifier");
    } catch (Exception e) {
        enabled = true;
    }
    if (enabled && AppUtils.isPackageInstalled(getContext(), "com.whatsapp")) {
        long now = System.currentTimeMillis();
        long last = getLastTime(name);
        long delta = Math.abs(now - last);
        if (last == 0 || delta > 8 * DateUtils.HOUR_IN_MILLIS) {
            startWhatsAppReminder(name);
        }
    }
}

/**
 * The first alarm fires 3 h from now, then every 8 h, whatever interval is stored for the name.
 */
public void startWhatsAppReminder(String name) {
    DebugLog.logInfo(tag, "SR:startWhatsapp");
    PendingIntent pIntent = createPendingIntent(name);

    long period = 8 * DateUtils.HOUR_IN_MILLIS;
    long start = System.currentTimeMillis() + 3 * DateUtils.HOUR_IN_MILLIS;

    startRepeating(start, period, pIntent);
}

public void stopReminder(String name) {
    cancelAlarm(name);
}

/**
 * Builds a PendingIntent matching the one used to schedule (same service and same hash request
 * code), so AlarmManager cancels the alarm for this name.
 */
public void cancelAlarm(String name) {
    PendingIntent pIntent = createPendingIntent(name);
    getAlarmManager().cancel(pIntent);
}

public AlarmManager getAlarmManager() {
    AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    return am;
}

/**
 * Stored under the bare name; 0 means no time was ever saved.
 */
public long getLastTime(String name) {
    return ReminderPrefs.getLong(getContext(), name, 0);
}

/**
 * Stores the current time as the base that startReminder and the checks measure from.
 */
public void saveLastTime(String name) {
    long time = System.currentTimeMillis();
    ReminderPrefs.putLong(getContext(), name, time);
}

/**
 * RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
 */
public void startRepeating(long start, long period, PendingIntent pIntent) {
    startRepeating(AlarmManager.RTC_WAKEUP, start, period, pIntent);
}
public void startRepeating(int type, long start, long period, PendingIntent pIntent) {

    DebugLog.logInfo(tag, "SR:startRepeating ");
    try {
        // Any exception is swallowed, so a failed schedule leaves no alarm and reports nothing.
        getAlarmManager().setRepeating(type, start, period, pIntent);
    } catch (Exception e) {
        // do nothing
    }
}
}
