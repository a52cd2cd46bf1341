/*
 * Schedules the broadcast that wakes the junk reminder, either repeating at a period chosen by the
 * reminder-frequency setting or once after a given delay. Both paths build the same broadcast
 * PendingIntent and hand it to AlarmManager with RTC_WAKEUP. The repeating path records its first
 * trigger time through WidgetBoxConfig, and the one-shot path raises a retry count there. One
 * instance is kept per process and reuses the Context from the first getInstance call.
 */
package com.ralrobex.boost.cacheclear.notifier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import base.util.AppSettings;

import java.util.Date;

/**
 * Sets the reminder alarms. Every alarm uses the same PendingIntent, so a new one replaces the
 * previous one and cancelAlarm clears whichever is set.
 */
public class AlarmScheduler {
    public final static String logTag = AlarmScheduler.class.getSimpleName();

    // Repeat interval per reminder frequency setting; index 0 means no reminder.
    public static final long[] repeatIntervals = {
            -1,
            24 * 60 * 60 * 1000L,
            3 * 24 * 60 * 60 * 1000L,
            7 * 24 * 60 * 60 * 1000L,
            15 * 24 * 60 * 60 * 1000L
    };

    private static AlarmScheduler instance;
    private Context c;

    public static AlarmScheduler getInstance(Context c) {
        if (instance == null) {
            instance = new AlarmScheduler(c);
        }
        return instance;
    }

    private AlarmScheduler(Context c) {
        this.c = c;
    }


    /**
     * The first trigger is today's date at the given local clock time plus one full period. With
     * 8:00:00 and the three-day period, the alarm first fires at 08:00 three days from today and
     * then every three days.
     */
    private void scheduleRepeating(int hours, int minutes, int seconds,  long globRepetition){
        final long now = System.currentTimeMillis();
        Date start = new Date(now);
        start.setHours(hours);
        start.setMinutes(minutes);
        start.setSeconds(seconds);

        long startTime = start.getTime()+globRepetition;

        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, globRepetition, buildPendingIntent());

        // Persists the computed first trigger time under the schedule-time key.
        WidgetBoxConfig.getInstance(c).saveTime(c, startTime);
    }

    private PendingIntent buildPendingIntent() {
        Intent intent = new Intent("com.ralrobex.boost.cacheclear.notifier.remind");
        // Aimed at this app, so CommandReceiver in the manifest gets it on Android 8 and later too.
        intent.setPackage(c.getPackageName());
        // Request code 0 and the fixed action make every call produce an equal PendingIntent, and
        // FLAG_UPDATE_CURRENT reuses the existing one rather than creating a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public void start(){
        scheduleFromSetting();
    }

    public void scheduleOneShot(long dutationTime) {
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + dutationTime, buildPendingIntent());
        WidgetBoxConfig cfg = WidgetBoxConfig.getInstance(c);
        // Each one-shot adds one to the persisted retry count, and NotifierService and
        // NotifierServiceJob read that count to stop after two retries.
        cfg.saveCount(c, cfg.getCount(c)+1);
    }

    public void scheduleFromSetting() {
        final int freCount = AppSettings.getTrashRemindCount(c);
        // A setting of 0 means no reminder, so nothing is scheduled and any alarm already set
        // stays in place.
        if (freCount != 0) {
           // The setting indexes repeatIntervals, so it must stay within 0..4: 1 is one day
           // (86,400,000 ms), 2 is three days, 3 is seven days and 4 is fifteen days.
           scheduleRepeating(8,0,0, repeatIntervals[freCount]);
        }
    }

    public void cancelAlarm(){
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildPendingIntent();
        alarmManager.cancel(pendingIntent);
    }
}
