/*
 * Schedules and cancels a repeating alarm that broadcasts the "command_request_memory" action. One
 * PendingIntent is built lazily and kept in a static field. Scheduling and cancelling therefore
 * use the same intent, which AlarmManager.cancel needs in order to find the alarm.
 */
package com.ralrobex.boost.cacheclear.command;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class MemoryRequestScheduler {

    public static final String TAG = MemoryRequestScheduler.class.getSimpleName();

    private static MemoryRequestScheduler instance;
    private Context context;
    private static PendingIntent memoryRequestIntent;

    private MemoryRequestScheduler(Context context) {
        this.context = context;
    }

    public static MemoryRequestScheduler getInstance(Context context) {
        if (instance == null)
            instance = new MemoryRequestScheduler(context);

        return instance;
    }

    public static PendingIntent getPendingIntent(Context context) {
        // Built with the context of the first caller and reused after that.
        if (memoryRequestIntent == null) {
            memoryRequestIntent = PendingIntent.getBroadcast(context, 0, new Intent("command_request_memory"), 0);
        }
        return memoryRequestIntent;
    }

    public void scheduleRepeating() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires right away and then every 600000 ms, which is ten minutes, waking the device each
        // time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 600000L, getPendingIntent(context));
    }

    public void cancelRepeating() {
        PendingIntent alarmIntent = getPendingIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
    }

}
